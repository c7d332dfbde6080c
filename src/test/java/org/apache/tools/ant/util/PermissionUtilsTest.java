package org.apache.tools.ant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.tools.ant.types.resources.FileResource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionUtilsTest {
    @Test
    public void modeRoundTripsAndFilePermissionsAreSetAndRead() throws Exception {
        Set<PosixFilePermission> perms = PermissionUtils.permissionsFromMode(0755);
        assertEquals(EnumSet.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_EXECUTE,
                PosixFilePermission.GROUP_READ, PosixFilePermission.GROUP_EXECUTE,
                PosixFilePermission.OTHERS_READ, PosixFilePermission.OTHERS_EXECUTE), perms);
        assertEquals(0100755, PermissionUtils.modeFromPermissions(perms, PermissionUtils.FileType.REGULAR_FILE));
        assertEquals(040755, PermissionUtils.modeFromPermissions(perms, PermissionUtils.FileType.DIR));

        File f = File.createTempFile("perm", ".txt");
        f.deleteOnExit();
        FileResource r = new FileResource(f);
        PermissionUtils.setPermissions(r, PermissionUtils.permissionsFromMode(0640), null);
        assertEquals(PermissionUtils.permissionsFromMode(0640), PermissionUtils.getPermissions(r, null));
        assertEquals(PermissionUtils.FileType.REGULAR_FILE, PermissionUtils.FileType.of(f.toPath()));
        assertEquals(PermissionUtils.FileType.DIR, PermissionUtils.FileType.of(Files.createTempDirectory("d")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownPrefixIsRejected() {
        PermissionUtils.addPermissions(EnumSet.noneOf(PosixFilePermission.class), "WORLD", 7);
    }

    @Test
    public void streamsReadEnumerationsAndIterators() {
        assertEquals("a,b", StreamUtils.enumerationAsStream(java.util.Collections.enumeration(Arrays.asList("a", "b")))
                .collect(Collectors.joining(",")));
        assertTrue(StreamUtils.iteratorAsStream(Arrays.asList(1, 2, 3).iterator()).mapToInt(i -> i).sum() == 6);
    }
}
