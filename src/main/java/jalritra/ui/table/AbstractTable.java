/*
 * Wraps a single-selection JTable in a scroll pane and calls the subclass's update_mol_selection
 * whenever a row becomes selected. The fill helpers write columns into an Object[][] by row index,
 * and set_sorter reads column_class, which must list the class of each column in column order
 * before it is called.
 */
package jalritra.ui.table;

import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

import jalritra.ui.Depict;
import jalritra.ui.FrameObserver;

/**
 * Class used as the base of the Table Views: a scrolled table whose row selection calls update_mol_selection.
 */
public abstract class AbstractTable extends JScrollPane {
    protected final FrameObserver frame_obs;
    protected final Depict depict;
    protected final JTable table = new JTable();
    protected final List<Class<?>> column_class = new ArrayList<>();

    protected AbstractTable(final FrameObserver frame_obs, final Depict depict) {
        setViewportView(table);
        this.frame_obs = frame_obs;
        this.depict = depict;
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            // Skips the intermediate events of a drag and the deselect that leaves the selected
            // row at -1, e.g. when a new model replaces the rows.
            if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0) {
                update_mol_selection();
            }
        });
    }

    public abstract void update_mol_selection();

    public abstract void display(Map<Double, ArrayList<String>> neighbors);

    protected void add_mouse_listener(final MouseListener listener) {
        table.addMouseListener(listener);
    }

    protected void add_key_listener(final KeyListener listener) {
        table.addKeyListener(listener);
    }

    /**
     * The given leading columns come first, then every descriptor name in dataset order.
     */
    protected Object[] fill_col_name(final List<String> header) {
        final List<String> col_names = new ArrayList<>(header);
        col_names.addAll(frame_obs.get_dataset().get_descr_name());
        return col_names.toArray();
    }

    /**
     * Row i gets values.get(i), so data needs at least values.size() rows.
     */
    protected void fill_string_column(final Object[][] data, final int col, final List<String> values) {
        IntStream.range(0, values.size()).forEach(i -> data[i][col] = values.get(i));
    }

    protected void fill_double_column(final Object[][] data, final int col, final List<Double> values) {
        IntStream.range(0, values.size()).forEach(i -> data[i][col] = values.get(i));
    }

    /**
     * Auto-resize is switched off so the preferred widths hold and the pane scrolls horizontally.
     */
    protected void set_table_col_size(final int width) {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(width);
        }
    }

    protected void set_sorter() {
        // Without a comparator, a column whose model class is Object sorts by toString, placing
        // 10.0 before 9.0; Double's natural order sorts such columns numerically and puts NaN
        // after every number.
        final TableRowSorter<?> sorter = new TableRowSorter<>(table.getModel());
        for (int i = 0; i < column_class.size(); i++) {
            if (column_class.get(i) == Double.class) {
                sorter.setComparator(i, Comparator.<Double>naturalOrder());
            }
        }
        table.setRowSorter(sorter);
    }

    public String get_row_selection(final String col_name) {
        // getSelectedRow and getValueAt both use view coordinates, so a sorted table still returns
        // the selected row's value; the column is found by its header name, and the value there
        // must be a String.
        return (String) table.getValueAt(table.getSelectedRow(), table.getColumnModel().getColumnIndex(col_name));
    }
}
