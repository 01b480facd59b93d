package app.layout.table;

import app.graph.NodeMap;
import app.graph.PointList;
import app.layout.Layout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A table of rows and columns partitioning the drawing. A layout holds its table in the data
 * provider under TABLE_KEY, which maps the layout to the table.
 */
public class PartitionTable {
    public static final Object TABLE_KEY = "app.layout.table.PartitionTable.TABLE_KEY";
    private final PointList rows = new PointList();
    private final PointList columns = new PointList();
    private final Map cells = new HashMap();

    /**
     * The layout's table, or null.
     */
    public static PartitionTable getTable(Layout layout) {
        NodeMap tables = layout.getDataProvider(TABLE_KEY);
        return tables != null ? (PartitionTable) tables.get(layout) : null;
    }

    /**
     * The rows (TableRow); add to it to add a row.
     */
    public PointList getRows() {
        return rows;
    }

    /**
     * The columns (TableColumn); add to it to add a column.
     */
    public PointList getColumns() {
        return columns;
    }

    /**
     * The cell where the column and the row meet; the same cell every time.
     */
    public TableCell getCell(TableColumn column, TableRow row) {
        Object key = Arrays.asList(new Object[] {column, row});
        TableCell cell = (TableCell) cells.get(key);
        if (cell == null) {
            cells.put(key, cell = new TableCell());
        }
        return cell;
    }
}
