/*
 * Data-binding converters between an XPTheme and its name. TargetToModel walks the theme set of a
 * given XPProject and returns the first theme whose name equals the input string. ModelToTarget
 * maps a theme to its name and null to null. Both run their lookup inside a transaction through
 * TransactionalConverter, and the static factories build a fresh converter each time.
 */
package pt.utl.ist.paws.ui.databinding.conversors;

import org.eclipse.core.databinding.conversion.IConverter;

import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPTheme;

/**
 * Converters between a theme and its name string, in both directions.
 */
public class ThemeConverter {

    public static class TargetToModel extends TransactionalConverter {

        /**
         * Only themes of this project can be the result of a conversion.
         */
        private final XPProject _project;

        public TargetToModel(final XPProject project) {
            super(String.class, XPTheme.class);

            this._project = project;
        }

        /**
         * Returns the theme of the project whose name equals the given string, or null when none
         * matches.
         */
        @Override
        protected Object confortableConvert(final Object fromObject) {
            // The first match in the set's iteration order is returned, so duplicate names resolve
            // to that one.
            for (final XPTheme theme : this._project.getThemeSet()) {
                if (theme.getName().equals(fromObject)) {
                    return theme;
                }
            }

            // No match, a null input or an input that is not a string all give null.
            return null;
        }
    }

    public static class ModelToTarget extends TransactionalConverter {

        public ModelToTarget() {
            super(XPTheme.class, String.class);
        }

        @Override
        protected Object confortableConvert(final Object fromObject) {
            // Null passes through as null rather than failing on the cast.
            return (fromObject == null) ? null : ((XPTheme) fromObject).getName();
        }
    }

    /**
     * A new converter is built per call and keeps the given project.
     */
    public static IConverter getTargetToModelConverter(final XPProject project) {
        return new TargetToModel(project);
    }

    public static IConverter getModelToTargetConverter() {
        return new ModelToTarget();
    }
}
