/*
 * Plots predicted endpoint against leverage for the training and the user chemicals, draws a
 * vertical line at h*, and keeps a third series holding only the selected point, drawn as a hollow
 * ring over it. update_mol_charts copies one item of series 0 or 1 into that third series.
 */
package jalritra.ui.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Ellipse2D;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.SeriesRenderingOrder;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import jalritra.chemical.Chemical;
import jalritra.qsar.mlr.AbstractQsarMlr;

/**
 * Class used to chart the MLR predictions against the leverages, training objects in series 0 and user chemicals
 * in series 1, and mark the selected one.
 */
public final class ChartObserverMlr extends ChartPanel {
    public enum NeighSeries { NONE }

    private final XYSeriesCollection series_coll = new XYSeriesCollection();
    private final XYSeries selected = new XYSeries("Selected", false);

    public ChartObserverMlr(final AbstractQsarMlr qsar, final List<Chemical> chem_list) {
        super(null);
        // These series are built with auto-sort off, so item i stays chemical i and
        // update_mol_charts can index them by row.
        final XYSeries train = new XYSeries("Training set", false);
        for (int i = 0; i < qsar.get_dataset().get_object_num(); i++) {
            train.add(qsar.get_dataset().get_hat().get(i), qsar.get_dataset().get_pred_endp().get(i));
        }
        final XYSeries user = new XYSeries("Predictions", false);
        for (Chemical chemical : chem_list) {
            user.add(qsar.calc_ext_hat(chemical), qsar.calc_endpoint(chemical));
        }
        series_coll.addSeries(train);
        series_coll.addSeries(user);
        series_coll.addSeries(selected);
        setChart(ChartFactory.createScatterPlot(null, "Hat", "Pred. " + qsar.get_endpoint(), series_coll));
        final XYPlot plot = getChart().getXYPlot();
        // Forward order draws series 2 last, so the ring sits on top of the point it marks.
        plot.setSeriesRenderingOrder(SeriesRenderingOrder.FORWARD);
        final XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        renderer.setSeriesShape(2, new Ellipse2D.Double(-8.0, -8.0, 16.0, 16.0));
        renderer.setSeriesShapesFilled(2, false);
        // The axis reaches at least 1.1·h*, e.g. 0.825 for h* = 0.75, so the marker line always
        // lies inside the plot even when every leverage is small.
        plot.getDomainAxis().setRange(0.0, Math.max(plot.getDomainAxis().getUpperBound(), 1.1 * qsar.get_hstar()));
        plot.addDomainMarker(new ValueMarker(qsar.get_hstar(), Color.BLACK, new BasicStroke(2.0f)));
    }

    public void update_mol_charts(final int index, final int series, final NeighSeries neigh) {
        selected.clear();
        // series must be 0 or 1 and index must be a row of that series; the old mark is cleared
        // first, so one point at most is shown.
        selected.add(series_coll.getSeries(series).getDataItem(index));
    }
}
