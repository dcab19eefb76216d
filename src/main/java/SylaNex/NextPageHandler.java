package SylaNex;

/**
 * Receives each row an operation run by QueryParams.runOperation pushes.
 */
public interface NextPageHandler {
	void onNextPage(Settings row) throws CatalogException;
}
