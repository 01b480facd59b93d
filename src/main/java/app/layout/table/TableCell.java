package app.layout.table;

/**
 * The cell of a partition table where one column and one row meet; PartitionTable.getCell hands
 * out one per pair.
 */
public class TableCell {
    TableCell() {
    }
}
