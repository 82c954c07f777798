/*
 * Shows an XPPerson taken by adapting the editor input, with one SummaryPage added through
 * safeAddPages. The tab title shows the person's short name and the form header shows "Person: "
 * followed by it. A listener on the person's shortName property keeps both current. It is
 * registered once the header exists and removed in dispose, so the two calls must stay paired.
 */
package pt.utl.ist.paws.ui.editor.xp.person;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.Form;

import pt.utl.ist.paws.common.ui.editor.PawsSharedHeaderFormEditor;
import pt.utl.ist.paws.xp.XPPerson;

public class PersonEditor extends PawsSharedHeaderFormEditor<XPPerson> implements IEditorPart {
    public final static String ID = "pt.utl.ist.paws.ui.editor.PersonEditor";

    private Form _form;

    @Override
    protected void createHeaderContents(IManagedForm headerForm) {
        super.createHeaderContents(headerForm);
        // Kept in a field because the name listener rewrites this form's title later, outside this
        // method.
        _form = headerForm.getForm().getForm();
        setPartName(getInput().getShortName());
        updateFormText(_form, getInput().getShortName());

        // Registered only after the initial texts are set, so later renames reach the editor
        // through _nameListener; dispose removes this same instance so a closed editor is no
        // longer updated.
        getInput().addPropertyChangeListener("shortName", _nameListener);
    }

    @Override
    public void dispose() {
        getInput().removePropertyChangeListener("shortName", _nameListener);
        super.dispose();
    }

    /**
     * Uses the event's new value directly as the name, so the part name and header follow each
     * rename without reading the input again.
     */
    private final PropertyChangeListener _nameListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            setPartName((String) evt.getNewValue());
            updateFormText(_form, (String) evt.getNewValue());
        }
    };

    protected void updateFormText(Form form, String inputName) {
        form.setText("Person: " + inputName);
    }

    protected void safeAddPages() throws PartInitException {
        addPage(new SummaryPage(this));
    }

    @Override
    protected XPPerson getInput() {
        // Every use of the person in this editor goes through this adapter lookup on the editor
        // input.
        return (XPPerson) getEditorInput().getAdapter(XPPerson.class);
    }
}
