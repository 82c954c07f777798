/*
 * Converts between a release's name text and a release object for data binding. TargetToModel
 * resolves a name by scanning the team's iterations, and ModelToTarget maps a release back to its
 * name. Both classes extend TransactionalConverter and put their logic in confortableConvert.
 */
package pt.utl.ist.paws.ui.databinding.conversors;

import org.eclipse.core.databinding.conversion.IConverter;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.XPRelease;

public class XPReleaseConverter {

    public static class TargetToModel extends TransactionalConverter {

        private final Team _team;

        public TargetToModel(final Team team) {
            super(String.class, XPRelease.class);

            this._team = team;
        }

        @Override
        protected Object confortableConvert(final Object fromObject) {
            // This is a linear scan where the first iteration whose name equals the text wins, so
            // duplicate names resolve to whichever the set yields first. No match gives null, and
            // so does a null input, because equals(null) is false.
            for (final Iteration iteration : this._team.getIterationSet()) {
                if (iteration.getName().equals(fromObject)) {
                    return iteration;
                }
            }

            return null;
        }
    }

    public static class ModelToTarget extends TransactionalConverter {

        public ModelToTarget() {
            super(XPRelease.class, String.class);
        }

        @Override
        protected Object confortableConvert(final Object fromObject) {
            // A null release maps to null instead of failing on the cast.
            return (fromObject == null) ? null : ((XPRelease) fromObject).getName();
        }
    }

    public static IConverter getTargetToModelConverter(final Team team) {
        return new TargetToModel(team);
    }

    public static IConverter getModelToTargetConverter() {
        return new ModelToTarget();
    }
}
