/*
 * Wraps a DefaultTableModel built from rows and column names and refuses edits to every cell,
 * which keeps the Table Views read-only.
 */
package jalritra.table;

import javax.swing.table.DefaultTableModel;

/**
 * Class used to hold the read-only data of a Table View.
 */
public final class TableModel extends DefaultTableModel {
    public TableModel(final Object[] col_names, final Object[][] data) {
        super(data, col_names);
    }

    @Override
    public boolean isCellEditable(final int row, final int col) {
        return false;
    }
}
