// Stand-in for OR-Objects (drasys.or.mp), which no registry serves: the LP is handed to
// commons-math3's SimplexSolver. Holds the variables, objective and constraints by name.
package drasys.or.mp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.math3.exception.TooManyIterationsException;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.NoFeasibleSolutionException;
import org.apache.commons.math3.optim.linear.NonNegativeConstraint;
import org.apache.commons.math3.optim.linear.PivotSelectionRule;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.linear.UnboundedSolutionException;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

public class Problem implements SizableProblemI {
    private final Map<String, String> metadata = new HashMap<String, String>();
    private final Map<String, Variable> variables = new LinkedHashMap<String, Variable>();
    private final Map<String, Constraint> constraints = new LinkedHashMap<String, Constraint>();

    /** The two sizes are hints only: the problem grows as constraints and variables are added. */
    public Problem(int consNum, int varNum) {
    }

    public class Variable {
        private final int index;
        private double objective;

        private Variable(int index) {
            this.index = index;
        }

        public Variable setObjectiveCoefficient(double value) {
            objective = value;
            return this;
        }
    }

    public class Constraint {
        private final Map<Integer, Double> coefficients = new HashMap<Integer, Double>();
        private Relationship type;
        private double rightHandSide;

        /** 11 is less-or-equal, 12 greater-or-equal. */
        public Constraint setType(byte type) {
            if (type == 11) {
                this.type = Relationship.LEQ;
            } else if (type == 12) {
                this.type = Relationship.GEQ;
            } else {
                throw new IllegalArgumentException("unknown constraint type " + type);
            }
            return this;
        }

        public Constraint setRightHandSide(double value) {
            rightHandSide = value;
            return this;
        }
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public Variable newVariable(String name) {
        if (variables.containsKey(name)) {
            throw new IllegalArgumentException("duplicate variable " + name);
        }
        Variable v = new Variable(variables.size());
        variables.put(name, v);
        return v;
    }

    public Constraint newConstraint(String name) {
        if (constraints.containsKey(name)) {
            throw new IllegalArgumentException("duplicate constraint " + name);
        }
        Constraint c = new Constraint();
        constraints.put(name, c);
        return c;
    }

    public void setCoefficientAt(String constraint, String variable, double value) {
        Constraint c = constraints.get(constraint);
        Variable v = variables.get(variable);
        if (c == null || v == null) {
            throw new IllegalArgumentException("no constraint " + constraint + " or variable " + variable);
        }
        c.coefficients.put(v.index, value);
    }

    public int sizeOfConstraints() {
        return constraints.size();
    }

    /**
     * Solves the problem with commons-math3's simplex (Bland's rule, so it cannot cycle) and
     * returns the optimal objective value.
     */
    public double solve() throws NoSolutionException, UnboundedException, InfeasibleException {
        double[] objective = new double[variables.size()];
        for (Variable v : variables.values()) {
            objective[v.index] = v.objective;
        }
        List<LinearConstraint> rows = new ArrayList<LinearConstraint>();
        for (Constraint c : constraints.values()) {
            double[] row = new double[variables.size()];
            for (Map.Entry<Integer, Double> entry : c.coefficients.entrySet()) {
                row[entry.getKey()] = entry.getValue();
            }
            rows.add(new LinearConstraint(row, c.type, c.rightHandSide));
        }
        GoalType goal = "true".equals(metadata.get("lp.isMaximize")) ? GoalType.MAXIMIZE : GoalType.MINIMIZE;
        try {
            return new SimplexSolver().optimize(new LinearObjectiveFunction(objective, 0),
                    new LinearConstraintSet(rows), goal, new NonNegativeConstraint(true),
                    PivotSelectionRule.BLAND).getValue();
        } catch (NoFeasibleSolutionException e) {
            throw new InfeasibleException(e.getMessage());
        } catch (UnboundedSolutionException e) {
            throw new UnboundedException(e.getMessage());
        } catch (TooManyIterationsException e) {
            throw new NoSolutionException(e.getMessage());
        }
    }
}
