package SylaNex;

/**
 * Closes the HTTP connection kept under the connectionid input.
 */
public class CloseConnectionOperation extends OperationBase {
	public String describe() {
		return "<rsb:info desc='Closes a kept HTTP connection.'><input name='connectionid' /><output name='Success' /></rsb:info>";
	}

	public void execute(QueryParams params) throws CatalogException {
		RestClient.close(params.get("connectionid"));
		params.setOutput("Success", "true");
		params.pushRow();
	}
}
