// Stand-in for the file picker library: the directories filter, which keeps out the folders that
// can't be opened and leaves files to the other filters.
package h.o.a.b;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public class b implements FileFilter, Serializable {
    @Override
    public boolean accept(File file) {
        return !file.isDirectory() || file.canRead();
    }
}
