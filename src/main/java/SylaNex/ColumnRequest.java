package SylaNex;

/**
 * Asks QueryParams.getColumns for the columns of the running script.
 */
public class ColumnRequest {
}
