// Stand-in for OR-Objects (drasys.or.mp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver. Thrown by solve() when the problem has no feasible point.
package drasys.or.mp;

public class InfeasibleException extends Exception {
    public InfeasibleException(String message) {
        super(message);
    }
}
