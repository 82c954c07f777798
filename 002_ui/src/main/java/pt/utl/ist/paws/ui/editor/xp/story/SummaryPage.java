/*
 * Builds the Summary tab of the story editor as one column of form sections: details, path,
 * properties, planning, description, comments and a box for adding a comment. Each section
 * receives the story adapted from the editor input and is registered with the managed form. The
 * properties section binds six combos to story fields through the page's binding context, with
 * choices taken from the domain manager or from enum lists. Saving delegates to the inherited save
 * and turns consistency failures into form messages on the fields involved.
 */
package pt.utl.ist.paws.ui.editor.xp.story;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Priority;
import pt.utl.ist.paws.core.exception.consistency.NegativeEstimateValueException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.ui.beans.EnumValuesSource;
import pt.utl.ist.paws.ui.databinding.conversors.ThemeConverter;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommentsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.CommonDetailsSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.DescriptionSectionPart;
import pt.utl.ist.paws.ui.editor.core.workdefinition.NewCommentSectionPart;
import pt.utl.ist.paws.ui.editor.core.workitem.ScheduleSectionPart;
import pt.utl.ist.paws.xp.Risk;
import pt.utl.ist.paws.xp.Value;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPStoryType;
import pt.utl.ist.paws.xp.XPTheme;

public class SummaryPage extends PawsFormPage implements IFormPage {

    /* DETAILS */
    public class StoryDetailsSectionPart extends CommonDetailsSectionPart<XPStory> {

        public StoryDetailsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPStory input) {
            super(parent, toolkit, page, input);
        }

        /**
         * Users offered for the story come from the team of the story's iteration when one is set;
         * otherwise they come from all members of the story's project.
         */
        @Override
        protected IObservableList getUserListObservable() {
            if (_input.hasIteration())
                return PawsCommonPlugin.getDefault().getDomainManager().getTeamMembers(
                        _input.getIteration().getTeam());
            else
                return PawsCommonPlugin.getDefault().getDomainManager().getProjectMembers(_input.getProject());
        }

    }

    /* PROPERTIES */
    public class PropertiesSectionPart extends SaveableFormSectionPart<XPStory> {

        private static final String PROPERTIES_SECTION = "Properties";

        public PropertiesSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPStory input) {
            super(parent, toolkit, page, input);
        }

        /**
         * Each property is a label and a combo pair: the items list holds the allowed choices, and
         * the selection is bound to the story property of the same name.
         */
        @Override
        protected void initializeComponents(FormToolkit toolkit, Composite client) {

            final PawsDomainManager domainManager = PawsCommonPlugin.getDefault().getDomainManager();

            getSection().setText(PROPERTIES_SECTION);

            // Six columns fit three label-and-combo pairs per row, so the six properties take two
            // rows.
            client.setLayout(new GridLayout(6, false));

            EnumValuesSource enums = EnumValuesSource.getInstance();

            /* Client */
            toolkit.createLabel(client, "Client:");
            CCombo clientCombo = createCombo(client);
            // Client choices are the members of the story's project, even when the story is
            // assigned to an iteration.
            _context.bindItemsObservableList(clientCombo, domainManager.getProjectMembers(_input.getProject()),
                    Person.class);
            _context.bindSelectionInput(clientCombo, _input, "client", Person.class);
            clientCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            /* Theme */
            toolkit.createLabel(client, "Theme:");
            CCombo theme = createCombo(client);
            // The project is cast to XPProject here and in the converter below, because themes are
            // looked up per XP project.
            _context.bindItemsObservableList(theme, domainManager.getThemes((XPProject) _input.getProject()),
                    XPTheme.class);
            // ThemeConverter resolves the selected text to a theme within this story's project,
            // and turns the stored theme back into combo text.
            _context.bindSelectionInput(theme, _input, "theme", ThemeConverter
                    .getTargetToModelConverter((XPProject) _input.getProject()), ThemeConverter
                    .getModelToTargetConverter());
            theme.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            /* Type */
            toolkit.createLabel(client, "Type:");
            CCombo type = createCombo(client);
            // Story types come from the domain manager, independent of the project.
            _context.bindItemsObservableList(type, domainManager.getStoryTypes(), XPStoryType.class);
            _context.bindSelectionInput(type, _input, "type", XPStoryType.class);
            type.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            /* Priority */
            toolkit.createLabel(client, "Priority:");
            CCombo priority = createCombo(client);
            // Priority, value and risk take their choices from the EnumValuesSource singleton
            // property named by the string: "priorities", "values" and "risks".
            _context.bindItemsList(priority, enums, "priorities", Priority.class);
            _context.bindSelectionInput(priority, _input, "priority", Priority.class);
            priority.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            /* Value */
            toolkit.createLabel(client, "Value:");
            CCombo value = createCombo(client);
            _context.bindItemsList(value, enums, "values", Value.class);
            _context.bindSelectionInput(value, _input, "value", Value.class);
            value.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

            /* Risk */
            toolkit.createLabel(client, "Risk:");
            CCombo risk = createCombo(client);
            _context.bindItemsList(risk, enums, "risks", Risk.class);
            _context.bindSelectionInput(risk, _input, "risk", Risk.class);
            risk.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        }

    }

    /* PLANNING */
    public class StoryPlanningSection extends ScheduleSectionPart<XPStory> {

        public StoryPlanningSection(Composite parent, FormToolkit toolkit, IWorkbenchPage page, XPStory input) {
            super(parent, toolkit, page, input);
        }

        /**
         * Adds nothing to the extra planning area, so only what ScheduleSectionPart builds is
         * shown.
         */
        @Override
        protected void initializePlanning(FormToolkit toolkit, Composite extraStuff) {
        }

    }

    public SummaryPage(FormEditor editor) {
        // "summary" is the page id and "Summary" the tab title.
        super(editor, "summary", "Summary");
    }

    /**
     * Saves the page, reporting consistency failures as form messages.
     */
    @Override
    public void doSave(IProgressMonitor monitor) {
        // NegativeEstimateValueException and NotUniqueNameException become messages on the
        // estimate and name fields. Any other ConsistencyException is passed to the generic
        // handler. In each case the exception is reported rather than rethrown.
        try {
            super.doSave(monitor);
        } catch (NegativeEstimateValueException e) {
            addConsistencyErrorMessage("estimate", "Estimate must be a positive number.");
        } catch (NotUniqueNameException e) {
            addConsistencyErrorMessage("name", "Name not unique.");
        } catch (ConsistencyException e) {
            addConsistencyErrorMessage(e);
        }
    }

    /**
     * Create Form Content
     */
    @Override
    protected void createFormContent(IManagedForm managedForm) {
        // Runs the inherited form setup before any sections are added to the body.
        super.createFormContent(managedForm);

        FormToolkit toolkit = managedForm.getToolkit();
        Composite parent = managedForm.getForm().getBody();
        // One column stacks the sections top to bottom, in the order they are created below.
        parent.setLayout(new GridLayout(1, false));

        // The same adapted story is passed to every section, so all of them edit one object.
        XPStory story = (XPStory) getEditorInput().getAdapter(XPStory.class);

        /* DETAILS */
        StoryDetailsSectionPart detailsSection = new StoryDetailsSectionPart(parent, toolkit, getSite().getPage(), story);
        // The top four sections fill the width but keep their natural height.
        detailsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // Registering each part with the managed form lets the form include it in its dirty-state
        // and commit handling.
        getManagedForm().addPart(detailsSection);

        /* PATH */
        PathSectionPart pathSection = new PathSectionPart(parent, toolkit, getSite().getPage(), story);
        pathSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        getManagedForm().addPart(pathSection);

        /* PROPERTIES */
        PropertiesSectionPart propertiesSection = new PropertiesSectionPart(parent, toolkit, getSite().getPage(), story);
        propertiesSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        getManagedForm().addPart(propertiesSection);

        /* PLANNING */
        StoryPlanningSection scheduleSection = new StoryPlanningSection(parent, toolkit, getSite().getPage(), story);
        scheduleSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        getManagedForm().addPart(scheduleSection);

        /* DESCRIPTION */
        DescriptionSectionPart descriptionSection = new DescriptionSectionPart(parent, toolkit, getSite().getPage(), story);
        // From here on, sections also fill and grab vertical space, so extra height is shared
        // among the description, the comments and the new-comment box.
        descriptionSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        getManagedForm().addPart(descriptionSection);

        /* COMMENTS */
        CommentsSectionPart commentsSection = new CommentsSectionPart(parent, toolkit, getSite().getPage(), story);
        commentsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        getManagedForm().addPart(commentsSection);

        /* ADD COMMENT */
        NewCommentSectionPart newCommentsSection = new NewCommentSectionPart(parent, toolkit, getSite().getPage(), story);
        newCommentsSection.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        getManagedForm().addPart(newCommentsSection);
    }

}
