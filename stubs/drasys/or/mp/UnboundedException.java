// Stand-in for OR-Objects (drasys.or.mp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver. Thrown by solve() when the objective is unbounded in the
// optimised direction.
package drasys.or.mp;

public class UnboundedException extends Exception {
    public UnboundedException(String message) {
        super(message);
    }
}
