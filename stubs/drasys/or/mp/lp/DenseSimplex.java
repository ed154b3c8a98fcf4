// Stand-in for OR-Objects (drasys.or.mp.lp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver through Problem.solve().
package drasys.or.mp.lp;

import drasys.or.mp.InfeasibleException;
import drasys.or.mp.NoSolutionException;
import drasys.or.mp.Problem;
import drasys.or.mp.SizableProblemI;
import drasys.or.mp.UnboundedException;

public class DenseSimplex implements LinearProgrammingI {
    private final Problem problem;

    public DenseSimplex(SizableProblemI problem) {
        this.problem = (Problem) problem;
    }

    public double solve() throws NoSolutionException, UnboundedException, InfeasibleException {
        return problem.solve();
    }
}
