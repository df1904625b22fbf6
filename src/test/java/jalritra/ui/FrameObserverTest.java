/*
 * Builds complete observers from the bundled data files without opening a window and drives them
 * through their tables, checking the drawing, the chart mark and the neighbour list that each
 * selection produces.
 */
package jalritra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JTable;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

import jalritra.qsar.Dataset;
import jalritra.qsar.PredictionSubject;
import jalritra.qsar.lda.QsarLdaPooled;
import jalritra.qsar.mlr.QsarMlrOls;
import jalritra.ui.table.AbstractTable;

public class FrameObserverTest {
    private static JTable table(final AbstractTable view) {
        // Each Table View is a scroll pane whose viewport holds the JTable.
        return (JTable) view.getViewport().getView();
    }

    private static FrameObserver build(final boolean mlr) throws IOException {
        final PredictionSubject user = new PredictionSubject(Paths.get("data/user.csv"));
        return mlr ? new FrameObserver(new QsarMlrOls(new Dataset(Paths.get("data/mlr.csv"))), user)
                : new FrameObserver(new QsarLdaPooled(new Dataset(Paths.get("data/lda.csv"))), user);
    }

    /**
     * Series 2 holds only the selected point, as leverage then predicted endpoint.
     */
    private static List<Number> mark(final FrameObserver obs) {
        final XYSeries selected = ((XYSeriesCollection) obs.chart_mlr_obs.getChart().getXYPlot().getDataset()).getSeries(2);
        return List.of(selected.getX(0), selected.getY(0));
    }

    @Test
    public void training_row_selected_after_sorting_is_drawn_marked_and_given_neighbors() throws IOException {
        final FrameObserver obs = build(true);
        final JTable table = table(obs.train_table);
        assertEquals("Hat (h* = 0.75)", table.getColumnName(5));
        assertEquals(3.62, table.getValueAt(7, 3));
        // Sorting first shows that a selection resolves its row by view position and by name
        // rather than by model index.
        table.getRowSorter().setSortKeys(List.of(new SortKey(7, SortOrder.DESCENDING)));
        table.setRowSelectionInterval(0, 0);
        assertEquals("Nitrobenzene", table.getValueAt(0, 1));
        assertNotNull(obs.depict.getIcon());
        // In the training table column 5 holds the leverage and column 4 the prediction, the
        // chart's x and y.
        assertEquals(List.of(table.getValueAt(0, 5), table.getValueAt(0, 4)), mark(obs));
        final JTable neigh = table(obs.neigh_table);
        // With two descriptors, the nearest distance is the hypotenuse of the two differences.
        assertEquals(Math.hypot(1.85 - 2.84, 123.11 - 112.56), (Double) neigh.getValueAt(0, 0), 1e-9);
        assertEquals(List.of("Chlorobenzene", "Ethylbenzene", "1-Hexanol", "Phenol", "Toluene"), List.of(neigh.getValueAt(0, 1),
                neigh.getValueAt(1, 1), neigh.getValueAt(2, 1), neigh.getValueAt(3, 1), neigh.getValueAt(4, 1)));
        // Clearing the icon first shows that selecting a neighbour row draws again.
        obs.depict.setIcon(null);
        neigh.setRowSelectionInterval(1, 1);
        assertNotNull(obs.depict.getIcon());
    }

    @Test
    public void mlr_user_row_is_marked_in_the_user_series_and_a_missing_descriptor_is_nan() throws IOException {
        final FrameObserver obs = build(true);
        final JTable table = table(obs.user_table);
        assertEquals(List.of(0.05, 60.10), List.of(table.getValueAt(0, 5), table.getValueAt(0, 6)));
        // Row 4 lacks a descriptor, so both that descriptor cell and the prediction computed from
        // it are NaN.
        assertEquals(List.of(Double.NaN, Double.NaN), List.of(table.getValueAt(4, 3), table.getValueAt(4, 5)));
        table.setRowSelectionInterval(2, 2);
        // In the user table the leverage is column 4 and the prediction column 3.
        assertEquals(List.of(table.getValueAt(2, 4), table.getValueAt(2, 3)), mark(obs));
        assertEquals("Phenol", table(obs.neigh_table).getValueAt(0, 1));
    }

    @Test
    public void lda_user_rows_show_the_class_of_highest_posterior() throws IOException {
        final FrameObserver obs = build(false);
        final JTable table = table(obs.user_table);
        // Posterior columns follow first-seen class order.
        assertEquals(List.of("P. low", "P. high"), List.of(table.getColumnName(4), table.getColumnName(5)));
        assertEquals(List.of("low", "high"), List.of(table.getValueAt(0, 3), table.getValueAt(1, 3)));
        table.setRowSelectionInterval(1, 1);
        assertNotNull(obs.depict.getIcon());
        // A user chemical has no self to exclude, so its nearest training object comes first.
        assertEquals("Ethylbenzene", table(obs.neigh_table).getValueAt(0, 1));
    }

    @Test
    public void unparsable_smiles_shows_the_parser_message() {
        final Depict depict = new Depict();
        depict.draw("C1CC(");
        // The icon is cleared and the label text carries the parser message, which includes the
        // input.
        assertTrue(depict.getIcon() == null && depict.getText().contains("C1CC("));
    }
}
