/*
 * Data-binding converters between a Team and its name, for a widget that shows team names.
 * TargetToModel searches one project's teams for the first team whose name equals the string, and
 * ModelToTarget returns a team's name. Both extend TransactionalConverter, so each lookup reads
 * the domain inside a transaction. The static factories return a new converter on every call.
 */
package pt.utl.ist.paws.ui.databinding.conversors;

import org.eclipse.core.databinding.conversion.IConverter;

import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;

/**
 * Converters between a team and its name string, in both directions.
 */
public class TeamConverter {

    /**
     * Bound to one project; teams of other projects never match.
     */
    public static class TargetToModel extends TransactionalConverter {

        private final Project _project;

        public TargetToModel(final Project project) {
            super(String.class, Team.class);

            this._project = project;
        }

        /**
         * Returns the team of the project whose name equals the given string, or null when none
         * matches.
         */
        @Override
        protected Object confortableConvert(final Object fromObject) {
            // Linear search in the set's iteration order; when two teams share a name, whichever
            // comes first wins.
            for (final Team team : this._project.getTeamSet()) {
                if (team.getName().equals(fromObject)) {
                    return team;
                }
            }

            // Also the result for a null or non-string input, since equals on a name then is
            // false.
            return null;
        }
    }

    public static class ModelToTarget extends TransactionalConverter {

        public ModelToTarget() {
            super(Team.class, String.class);
        }

        @Override
        protected Object confortableConvert(final Object fromObject) {
            // A null team maps to a null string, so an empty selection does not throw.
            return (fromObject == null) ? null : ((Team) fromObject).getName();
        }
    }

    /**
     * The project is fixed for the converter's lifetime; a binding for another project needs a new
     * converter.
     */
    public static IConverter getTargetToModelConverter(final Project project) {
        return new TargetToModel(project);
    }

    public static IConverter getModelToTargetConverter() {
        return new ModelToTarget();
    }
}
