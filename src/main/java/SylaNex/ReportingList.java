package SylaNex;

/**
 * An operation a script calls or another operation runs: it reads its inputs from the
 * QueryParams it is given and pushes its rows through them.
 */
public interface ReportingList {
	String describe();

	void runQuery(QueryParams params) throws CatalogException;
}
