/*
 * Project theme that groups stories, requires its name to be unique within its project, and
 * unlinks its stories and project before the inherited delete.
 */
package pt.utl.ist.paws.xp;

import jvstm.cps.ConsistencyPredicate;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;

public class XPTheme extends XPTheme_Base {

    public XPTheme(String name, XPProject project) {
        super();
        setName(name);
        setProject(project);
    }

    /**
     * A theme name must be unique among the themes of its project.
     */
    @ConsistencyPredicate(NotUniqueNameException.class)
    public final boolean nameIsUnique() {
        // A theme outside any project has nothing to clash with.
        if (!hasProject()) {
            return true;
        }
        for (XPTheme theme : getProject().getThemeSet()) {
            // Skips itself and unnamed themes. Two themes both named UI in one project fail, while
            // a null name never matches because equals(null) is false.
            if (theme != this && theme.getName() != null && theme.getName().equals(getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The theme's stories are left without a theme.
     */
    @Override
    protected void authorisedDelete() {
        for (XPStory story : getStorySet()) {
            story.removeTheme();
        }
        removeProject();
        super.authorisedDelete();
    }

    @Override
    public String toString() {
        return getName();
    }

    public XPTheme(OJB ojb) {
        super(ojb);
    }

}
