// Stand-in for the file picker library: a name pattern filter; folders pass too unless
// directoriesFilter is set, when they must match as well.
package h.o.a.b;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public class c implements FileFilter, Serializable {
    private final Pattern pattern;
    private final boolean directoriesFilter;

    public c(Pattern pattern, boolean directoriesFilter) {
        this.pattern = pattern;
        this.directoriesFilter = directoriesFilter;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() && !directoriesFilter || pattern.matcher(file.getName()).matches();
    }
}
