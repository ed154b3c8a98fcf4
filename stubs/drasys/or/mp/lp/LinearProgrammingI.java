// Stand-in for OR-Objects (drasys.or.mp.lp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver.
package drasys.or.mp.lp;

import drasys.or.mp.InfeasibleException;
import drasys.or.mp.NoSolutionException;
import drasys.or.mp.UnboundedException;

public interface LinearProgrammingI {
    /** Returns the optimal objective value. */
    double solve() throws NoSolutionException, UnboundedException, InfeasibleException;
}
