// Stand-in for OR-Objects (drasys.or.mp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver. A linear program that grows as variables and constraints are
// added.
package drasys.or.mp;

import java.util.Map;

public interface SizableProblemI {
    /** Settings of the problem; "lp.isMaximize" set to "true" maximises, anything else minimises. */
    Map<String, String> getMetadata();

    /** Adds a variable, bounded below by 0; a name already in use is an error. */
    Problem.Variable newVariable(String name);

    /** Adds a constraint; a name already in use is an error. */
    Problem.Constraint newConstraint(String name);

    /** Sets the coefficient of a variable in a constraint; both must exist. */
    void setCoefficientAt(String constraint, String variable, double value);

    int sizeOfConstraints();
}
