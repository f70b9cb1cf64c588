/*
 * Holds the C2D_MESSAGE permission name as one string constant for the app's package.
 */
package eagb.projectpizza;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "eagb.projectpizza.pro.permission.C2D_MESSAGE";
    }
}
