package SylaNex;

/**
 * Turns the current data of a JsonRowMapper, one mapped element, into output rows.
 */
public interface RowHandler {
	void mapRows(QueryParams params) throws CatalogException;
}
