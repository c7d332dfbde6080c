package org.apache.tools.ant.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.resources.ArchiveResource;
import org.apache.tools.ant.types.resources.FileProvider;

/**
 * Generally useful methods dealing with file system permissions.
 *
 * <h2>Conversion to Posix modes and vice versa</h2>
 *
 * <p>Set&lt;PosixFilePermission&gt; maps to Posix modes in the obvious way:</p>
 *
 * <table><caption style="display: none;">mapping of permissions</caption>
 *   <thead><tr><th scope="col">PosixFilePermission</th><th scope="col">Posix mode (octal)</th></tr></thead>
 *   <tbody><tr><td>OWNER_READ</td><td>0400</td></tr>
 *          <tr><td>OWNER_WRITE</td><td>0200</td></tr>
 *          <tr><td>OWNER_EXECUTE</td><td>0100</td></tr>
 *          <tr><td>GROUP_READ</td><td>0040</td></tr>
 *          <tr><td>GROUP_WRITE</td><td>0020</td></tr>
 *          <tr><td>GROUP_EXECUTE</td><td>0010</td></tr>
 *          <tr><td>OTHERS_READ</td><td>0004</td></tr>
 *          <tr><td>OTHERS_WRITE</td><td>0002</td></tr>
 *          <tr><td>OTHERS_EXECUTE</td><td>0001</td></tr>
 * </tbody></table>
 */
public class PermissionUtils {

    /**
     * Adds the read, write and execute permissions encoded in the
     * lowest three bits of mode for the given prefix.
     */
    public static void addPermissions(Set<PosixFilePermission> perms, String prefix, long mode) {
        // Only the lowest three bits are tested, so callers shift the mode first; bits are added
        // and never removed. The prefix must be OWNER, GROUP or OTHERS, or valueOf throws
        // IllegalArgumentException.
        if ((mode & 1) == 1) {
            perms.add(PosixFilePermission.valueOf(prefix + "_EXECUTE"));
        }
        if ((mode & 2) == 2) {
            perms.add(PosixFilePermission.valueOf(prefix + "_WRITE"));
        }
        if ((mode & 4) == 4) {
            perms.add(PosixFilePermission.valueOf(prefix + "_READ"));
        }
    }

    /**
     * Retrieves from a resource whether it is world readable,
     * executable and/or writable.
     *
     * <p>Works correctly for files
     * accessible as a {@link FileProvider} or {@link
     * org.apache.tools.ant.types.resources.ArchiveResource}s.</p>
     *
     * @param r the resource to check.
     * @param posixCallback if this parameter is non-null and the
     * resource is a file resource that doesn't support {@link
     * PosixFileAttributes} but that is backed by a {@link Path},
     * then it is expected to return the permissions of that file, for
     * example by invoking {@code Files.getPosixFilePermissions}.
     * @return the permissions or an empty set if r isn't a FileProvider or
     * {@link org.apache.tools.ant.types.resources.ArchiveResource}.
     * @throws IOException if the permissions cannot be read
     */
    public static Set<PosixFilePermission> getPermissions(Resource r, Function<Path, Set<PosixFilePermission>> posixCallback) throws IOException {
        // The FileProvider check runs before the ArchiveResource check, so a resource that is both
        // is treated as a file.
        FileProvider fp = r.as(FileProvider.class);
        if (fp != null) {
            Path p = fp.getFile().toPath();
            PosixFileAttributeView fileAttributeView = Files.getFileAttributeView(p, PosixFileAttributeView.class);
            // If the file system has no POSIX view and there is no callback, control falls through
            // to the empty set.
            if (fileAttributeView != null) {
                return fileAttributeView.readAttributes().permissions();
            } else if (posixCallback != null) {
                return posixCallback.apply(p);
            }
        } else if (r instanceof ArchiveResource) {
            return permissionsFromMode(((ArchiveResource) r).getMode());
        }
        return EnumSet.noneOf(PosixFilePermission.class);
    }

    /**
     * Returns the read (4), write (2) and execute (1) bits held for the given prefix.
     */
    public static long modeFromPermissions(Set<PosixFilePermission> perms, String prefix) {
        // Gives the 0-7 digit for one class, e.g. OWNER_READ plus OWNER_EXECUTE gives 5.
        long mode = (perms.contains(PosixFilePermission.valueOf(prefix + "_READ"))
                                  ? 4 : 0);
        mode |= (perms.contains(PosixFilePermission.valueOf(prefix + "_WRITE"))
                               ? 2 : 0);
        mode |= (perms.contains(PosixFilePermission.valueOf(prefix
                                                                      + "_EXECUTE"))
                               ? 1 : 0);
        return mode;
    }

    /**
     * The different types an {@link ArchiveResource} can have.
     */
    public enum FileType {
        REGULAR_FILE, DIR, SYMLINK, OTHER;

        /**
         * Inspects a file to detect its FileType.
         * @param p the file to inspect
         * @return REGULAR_FILE, DIR, SYMLINK or OTHER
         * @throws IOException if something goes wrong
         */
        public static FileType of(Path p) throws IOException {
            // The tests run in order, so a regular file or directory is reported before a symlink.
            BasicFileAttributes attrs = Files.readAttributes(p, BasicFileAttributes.class, new LinkOption[0]);
            if (attrs.isRegularFile()) return REGULAR_FILE;
            if (attrs.isDirectory()) return DIR;
            if (attrs.isSymbolicLink()) return SYMLINK;
            return OTHER;
        }

        /**
         * Decides the type of a resource.
         * @param r the resource to inspect
         * @return DIR if the resource represents a directory; REGULAR_FILE otherwise
         */
        public static FileType of(Resource r) {
            // Only DIR or REGULAR_FILE come from here, so a mode set through a Resource never gets
            // the SYMLINK type.
            return r.isDirectory() ? DIR : REGULAR_FILE;
        }
    }

    /**
     * Calculates the Posix file mode (as returned by ArchiveResource)
     * when given the permissions and FileType.
     * @param perms the permissions to use
     * @param fileType the FileType to use
     * @return the Posix mode as an int
     */
    public static int modeFromPermissions(Set<PosixFilePermission> perms, FileType fileType) {
        int mode = 0;
        // OTHER leaves the type at 0, so only permission bits remain.
        switch (fileType) {
        case DIR:
            mode = 004;
            break;
        case SYMLINK:
            mode = 012;
            break;
        case REGULAR_FILE:
            mode = 010;
            break;
        default:
        }
        // the setuid, setgid and sticky bits are left unset
        mode = (int) ((mode << 6) | modeFromPermissions(perms, "OWNER"));
        mode = (int) ((mode << 3) | modeFromPermissions(perms, "GROUP"));
        mode = (int) ((mode << 3) | modeFromPermissions(perms, "OTHERS"));
        return mode;
    }

    /**
     * Try to set the permissions on a target resource.
     *
     * <p>Works correctly for files
     * accessible as a {@link FileProvider} or {@link
     * org.apache.tools.ant.types.resources.ArchiveResource}s.</p>
     *
     * @param r the resource to set the permissions on.
     * @param perms the permissions to set
     * @param posixCallback if this parameter is non-null and the
     * resource is a file resource that doesn't support {@link
     * PosixFileAttributes} but that is backed by a {@link Path},
     * then it is expected to set the permissions of that file, for
     * example by invoking {@code Files.setPosixFilePermissions}.
     * @throws IOException if an I/O error occurs
     */
    public static void setPermissions(Resource r, Set<PosixFilePermission> perms, Consumer<Path> posixCallback) throws IOException {
        FileProvider fp = r.as(FileProvider.class);
        if (fp != null) {
            Path p = fp.getFile().toPath();
            // The callback gets only the path, not perms. With no view and no callback, nothing is
            // changed and no error is raised.
            PosixFileAttributeView fileAttributeView = Files.getFileAttributeView(p, PosixFileAttributeView.class);
            if (fileAttributeView != null) {
                fileAttributeView.setPermissions(perms);
            } else if (posixCallback != null) {
                posixCallback.accept(p);
            }
        } else if (r instanceof ArchiveResource) {
            ((ArchiveResource) r).setMode(modeFromPermissions(perms, FileType.of(r)));
        }
    }

    /**
     * Calculates a set of PosixFilePermissions from a Posix mode.
     * @param mode the mode to use
     * @return the permissions
     */
    public static Set<PosixFilePermission> permissionsFromMode(int mode) {
        Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
        // Mode bits above 0777 are ignored. For example, 0755 gives owner rwx, group rx and others
        // rx.
        addPermissions(perms, "OTHERS", mode);
        addPermissions(perms, "GROUP", mode >> 3);
        addPermissions(perms, "OWNER", mode >> 6);
        return perms;
    }
}
