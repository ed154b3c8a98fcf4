// Stand-in for OR-Objects (drasys.or.mp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver. Thrown by solve() when the solver found no optimum for another
// reason, such as its iteration limit.
package drasys.or.mp;

public class NoSolutionException extends Exception {
    public NoSolutionException(String message) {
        super(message);
    }
}
