/*
 * Lays out the model's tabs beside a side panel that holds the structure drawing and the
 * nearest-neighbour table, and turns row selections into neighbour searches. Each public
 * constructor first runs the private one for the shared layout and then adds the tabs for its
 * model kind; the LDA form adds only a Predictions tab, leaving train_table and chart_mlr_obs
 * null. The update methods measure Euclidean descriptor distance to every training object and hand
 * the five closest to neigh_table.
 */
package jalritra.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.IntStream;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.math3.util.MathArrays;

import jalritra.chemical.Chemical;
import jalritra.qsar.Dataset;
import jalritra.qsar.PredictionSubject;
import jalritra.qsar.lda.AbstractQsarLda;
import jalritra.qsar.mlr.AbstractQsarMlr;
import jalritra.ui.chart.ChartObserverMlr;
import jalritra.ui.table.AbstractTable;
import jalritra.ui.table.TableLdaUser;
import jalritra.ui.table.TableMlrTrain;
import jalritra.ui.table.TableMlrUser;
import jalritra.ui.table.TableNeighbors;

/**
 * Class used to join the Table Views, the drawing, the MLR chart and the five nearest training objects.
 */
public final class FrameObserver extends JPanel {
    private final Dataset dataset;
    private final PredictionSubject pred_subj;
    private final JTabbedPane tabs = new JTabbedPane();
    /**
     * These fields are package-private, and FrameObserverTest reads them directly.
     */
    final Depict depict = new Depict();
    final AbstractTable neigh_table;
    AbstractTable train_table;
    AbstractTable user_table;
    ChartObserverMlr chart_mlr_obs;

    public FrameObserver(final AbstractQsarMlr qsar, final PredictionSubject pred_subj) {
        this(qsar.get_dataset(), pred_subj);
        // Created before the tables, so chart_mlr_obs is already set when they receive this
        // observer.
        chart_mlr_obs = new ChartObserverMlr(qsar, pred_subj.get_chemicals());
        tabs.add("Training set", train_table = new TableMlrTrain(this, depict, qsar));
        tabs.add("Predictions", user_table = new TableMlrUser(this, depict, qsar));
        tabs.add("Chart", chart_mlr_obs);
    }

    public FrameObserver(final AbstractQsarLda qsar, final PredictionSubject pred_subj) {
        this(qsar.get_dataset(), pred_subj);
        tabs.add("Predictions", user_table = new TableLdaUser(this, depict, qsar));
    }

    private FrameObserver(final Dataset dataset, final PredictionSubject pred_subj) {
        super(new BorderLayout());
        this.dataset = dataset;
        this.pred_subj = pred_subj;
        neigh_table = new TableNeighbors(this, depict);
        final JPanel side = new JPanel(new BorderLayout());
        side.add(depict, BorderLayout.NORTH);
        side.add(neigh_table);
        add(tabs);
        add(side, BorderLayout.EAST);
    }

    public PredictionSubject get_pred_subj() {
        return pred_subj;
    }

    public Dataset get_dataset() {
        return dataset;
    }

    public ChartObserverMlr get_chart_mlr_obs() {
        return chart_mlr_obs;
    }

    public void update_train_neighbors() {
        // The selected name is mapped back to its training index, so sorting the table does not
        // matter; the first object with that name wins, and the index then keeps the chemical out
        // of its own neighbours.
        final int index = dataset.get_objects_name().indexOf(train_table.get_row_selection(dataset.get_object_col_name()));
        update_neighbors(dataset.get_chemicals().get(index), index);
    }

    public void update_user_neighbors() {
        // The user table is read through the training set's object column name, and a name with no
        // matching user chemical leaves the neighbours unchanged.
        final String name = user_table.get_row_selection(dataset.get_object_col_name());
        pred_subj.get_chemicals().stream().filter(chemical -> chemical.get_name().equals(name)).findFirst()
                .ifPresent(chemical -> update_neighbors(chemical, -1));
    }

    private void update_neighbors(final Chemical chemical, final int self) {
        final double[] x = dataset.get_descr_values(chemical);
        final List<Chemical> train = dataset.get_chemicals();
        final Map<Double, ArrayList<String>> neighbors = new TreeMap<>();
        // Sorting before limit keeps the five smallest distances, and the TreeMap then groups
        // equal distances under one key in ascending order. A NaN descriptor gives a NaN distance,
        // which Double ordering puts after every number. self is -1 for a user chemical, so no
        // training object is skipped.
        IntStream.range(0, train.size()).filter(i -> i != self).boxed()
                .map(i -> Map.entry(MathArrays.distance(x, dataset.get_descr_values(train.get(i))), train.get(i).get_name()))
                .sorted(Map.Entry.comparingByKey()).limit(5)
                .forEach(entry -> neighbors.computeIfAbsent(entry.getKey(), dist -> new ArrayList<>()).add(entry.getValue()));
        neigh_table.display(neighbors);
    }
}
