/*
 * A named, owned project whose theme links raise change events, and whose deletion first deletes
 * its themes. The static block registers a OneToManyRelationAdapter on XPProjectThemes, so each
 * link made or broken fires a set event named "theme" on the project and a "project" property
 * change on the theme.
 */
package pt.utl.ist.paws.xp;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.relationadapters.OneToManyRelationAdapter;

public class XPProject extends XPProject_Base {

    public static final String TYPE_NAME = "Project";

    public static final String THEME_ROLE_PROPERTY = "theme";

    static {
        // XPProjectThemes already exists here because XPProject_Base, as the superclass, is
        // initialised before this class.
        XPProjectThemes.addListener(new OneToManyRelationAdapter<XPProject, XPTheme>("project", THEME_ROLE_PROPERTY,
                XPTheme.class));
    }

    public XPProject(String name, Person owner) {
        super();
        setName(name);
        setOwner(owner);
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    @Override
    protected void authorisedDelete() {
        // Every theme is deleted before the project's own deletion runs.
        for (XPTheme theme : getThemeSet()) {
            theme.delete();
        }
        super.authorisedDelete();
    }

    public XPProject(OJB ojb) {
        super(ojb);
    }

}
