/*
 * Holds the app's own permission name as a compile-time string constant.
 */
package ui.igroup.clashmaps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ui.igroup.clashmaps.permission.C2D_MESSAGE" ;
    }
}
