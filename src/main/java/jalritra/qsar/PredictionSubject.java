/*
 * Parses a comma-separated file into a header row, raw field rows and one Chemical per row, with
 * descriptors from the third column for user files or from the column a subclass passes.
 */
package jalritra.qsar;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import jalritra.chemical.Chemical;

/**
 * Class used to hold the chemicals of a comma-separated file: name, SMILES, then descriptor columns.
 */
public class PredictionSubject {
    protected final String[] header;
    protected final List<String[]> rows;
    private final List<Chemical> chemicals;

    public PredictionSubject(final Path csv) throws IOException {
        this(csv, 2);
    }

    protected PredictionSubject(final Path csv, final int first_descr) throws IOException {
        // Blank lines are dropped, and the -1 limit keeps trailing empty fields, so a blank last
        // descriptor still yields a field and the row stays as long as the header.
        final List<String[]> lines = Files.readAllLines(csv).stream().filter(line -> !line.isBlank())
                .map(line -> Arrays.stream(line.split(",", -1)).map(String::trim).toArray(String[]::new))
                .collect(Collectors.toList());
        // An empty file has no header line and throws here.
        this.header = lines.get(0);
        this.rows = lines.subList(1, lines.size());
        this.chemicals = rows.stream().map(row -> new Chemical(header, row, first_descr)).collect(Collectors.toList());
    }

    public List<Chemical> get_chemicals() {
        return chemicals;
    }
}
