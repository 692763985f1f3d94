// Stand-in for the file picker library: a filter that lets a file through when all of its filters
// do.
package h.o.a.b;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;

public class a implements FileFilter, Serializable {
    private final ArrayList<FileFilter> filters;

    public a(ArrayList<FileFilter> filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(File file) {
        for (FileFilter filter : filters) {
            if (!filter.accept(file)) {
                return false;
            }
        }
        return true;
    }
}
