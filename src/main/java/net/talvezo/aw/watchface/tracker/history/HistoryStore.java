package net.talvezo.aw.watchface.tracker.history;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the step history file, one line per day. Failures are printed; a failed read
 * keeps the lines read so far.
 */
public class HistoryStore {

    public boolean exists(String path) {
        return new File(path).exists();
    }

    public List<String> readLines(String path) {
        List<String> lines = new ArrayList<String>();
        // The reader is closed even when a read fails.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } catch (IOException e) {
            // A missing file is an IOException too, so it yields an empty list.
            e.printStackTrace();
        }
        return lines;
    }

    public void write(String path, List<String> lines, boolean append) {
        // append false replaces the file; true adds to its end. Every line, the last included,
        // ends in "\n".
        try (FileWriter writer = new FileWriter(path, append)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
