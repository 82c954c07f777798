/*
 * A project story with a client, a theme, a type, a value and a risk. Each of these setters reads
 * the old value, stores the new one through XPStory_Base and then fires a property change carrying
 * both. nameIsUnique is a consistency predicate tied to NotUniqueNameException that rejects a
 * second story of the same name in one project. authorisedDelete unlinks the client, theme and
 * type before the inherited deletion runs.
 */
package pt.utl.ist.paws.xp;

import jvstm.cps.ConsistencyPredicate;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;

public class XPStory extends XPStory_Base {

    public static final String TYPE_NAME = "Story";

    /**
     * The links are set after super(), so XPStory_Base's boxes already exist; setClient here also
     * fires a "client" change.
     */
    public XPStory(XPProject project, Person owner, XPPerson client) {
        super();
        setProject(project);
        setOwner(owner);
        setClient(client);
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    /**
     * A story name must be unique among the stories of its project.
     */
    @ConsistencyPredicate(NotUniqueNameException.class)
    public final boolean nameIsUnique() {
        // A story with no project or no name cannot clash, so it passes.
        if (!hasProject() || getName() == null) {
            return true;
        }
        for (WorkItem item : getProject().getWorkItemSet()) {
            // Only other XPStory items count: a story named "Login" fails if another story in the
            // same project is named "Login", but not if a non-story work item has that name.
            if (item != this && item instanceof XPStory && getName().equals(item.getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setValue(Value value) {
        // The old value must be read before the super call, or the event would carry the new value
        // twice.
        Value old = getValue();
        super.setValue(value);
        firePropertyChange("value", old, value);
    }

    @Override
    public void setRisk(Risk risk) {
        Risk old = getRisk();
        super.setRisk(risk);
        firePropertyChange("risk", old, risk);
    }

    @Override
    public void setClient(XPPerson client) {
        XPPerson old = getClient();
        super.setClient(client);
        firePropertyChange("client", old, client);
    }

    @Override
    public void setTheme(XPTheme theme) {
        XPTheme old = getTheme();
        super.setTheme(theme);
        firePropertyChange("theme", old, theme);
    }

    @Override
    public void setType(XPStoryType type) {
        XPStoryType old = getType();
        super.setType(type);
        firePropertyChange("type", old, type);
    }

    @Override
    protected void authorisedDelete() {
        // Each removal calls the overridden setter with null, so a change event fires for each
        // link; these three links are what XPStory_Base.checkDisconnected adds to its superclass's
        // test.
        removeClient();
        removeTheme();
        removeType();
        super.authorisedDelete();
    }

    public XPStory(OJB ojb) {
        super(ojb);
    }

}
