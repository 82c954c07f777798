/*
 * Gathers the data for a new iteration into one IterationBean, which every inner page reaches
 * through the outer instance and binds its widgets to with _context. Up to five pages are added in
 * a fixed order: project, team, release, details and time span. Later pages read earlier choices:
 * the team list comes from the chosen project, and the release list from the chosen team. When the
 * wizard is built from an XPRelease, the project, team and release are preset and their selection
 * pages are left out. performFinish asks the bean to create the iteration and turns each listed
 * consistency error into a message dialog.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateMidnight;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.common.ui.wizard.ProjectSelectionPage;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.exception.consistency.CyclicIterationStructureException;
import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.NegativeTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.OutOfBoundsSubIterationException;
import pt.utl.ist.paws.core.exception.consistency.OverlapingTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.databinding.conversors.TeamConverter;
import pt.utl.ist.paws.ui.wizards.beans.IterationBean;
import pt.utl.ist.paws.xp.XPRelease;

public class NewIterationWizard extends PawsWizard {

  public class IterationProjectPage extends ProjectSelectionPage implements IWizardPage {

    public IterationProjectPage() {
      
      // NewIterationWizard.this._iteration is read when the page is constructed, and addPages only
      // runs after the field initialiser, so the bean already exists here.
      super(NewIterationWizard.this._iteration,"project");
      setTitle("Project");
      setDescription("Select a Project this Iteration belongs to.");
    }
  }

  public class TeamSelectionPage extends PawsWizardPage {

    protected TeamSelectionPage() {
      super("team");

      setTitle("Team Selection");
      setDescription("Select the team this iteration belongs to.");
      // The page starts incomplete, which blocks Next and Finish until a team has been picked.
      setPageComplete(false);
    }

    public void createControl(Composite parent) {
      Composite control = new Composite(parent,SWT.NONE);
      control.setLayout(new GridLayout(1,false));

      List teams = new List(control,SWT.SINGLE);
      // The items come from the teamSet of the project chosen earlier, so the project must already
      // be set in the bean when this control is built; otherwise getProject() returns nothing to
      // list.
      _context.bindItemsList(teams,_iteration.getProject(),"teamSet",Team.class);
      // The converters map between a list selection and a Team object scoped to the chosen
      // project, in both directions.
      _context.bindSelectionInput(teams,_iteration,"team",TeamConverter.getTargetToModelConverter(_iteration.getProject()),TeamConverter.getModelToTargetConverter());
      teams.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
      teams.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent e) {
          // The list is SWT.SINGLE, so the count is 0 or 1, and the page is complete only when a
          // team is selected.
          setPageComplete(teams.getSelectionCount() == 1);
        }
      });

      setControl(control);
      // This is checked again after binding, because the binding may already have selected the
      // bean's current team before any selection event.
      setPageComplete(teams.getSelectionCount() == 1);
    }

  }

  public class ReleaseSelectionPage extends PawsWizardPage {

    protected ReleaseSelectionPage() {
      super("release");

      setTitle("Release Selection");
      setDescription("Select the release this iteration belongs to.");
      setPageComplete(false);
    }

    public void createControl(Composite parent) {
      Composite control = new Composite(parent,SWT.NONE);
      control.setLayout(new GridLayout(1,false));

      List releases = new List(control,SWT.SINGLE);
      // Releases are listed from the chosen team's "iterationSet" as XPRelease items, so this page
      // depends on the team page, or on the preset team, coming first.
      _context.bindItemsList(releases,_iteration.getTeam(),"iterationSet",XPRelease.class);
      // Unlike the team page, no converters are given here; only the XPRelease type is passed.
      _context.bindSelectionInput(releases,_iteration,"release", XPRelease.class);
      releases.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
      releases.addSelectionListener(new SelectionAdapter() {

        public void widgetSelected(SelectionEvent e) {
          setPageComplete(releases.getSelectionCount() == 1);
        }
      });

      setControl(control);
      setPageComplete(releases.getSelectionCount() == 1);
    }

  }

  public class ReleaseDetailsPage extends PawsWizardPage {

    private final Listener _modifyListener = new Listener() {

      public void handleEvent(Event event) {
        // Both text fields share this listener, so editing the description also rechecks the name:
        // typing a description while the name is empty keeps the page incomplete.
        setPageComplete(!(_name.getText().equals("")));
      }
    };
    private Text _name;
    private Text _description;

    protected ReleaseDetailsPage() {
      super("details");

      setTitle("Iteration Details");
      setDescription("Fill in the Iteration's properties.");
      setPageComplete(false);
    }

    public void createControl(Composite parent) {
      Composite control = new Composite(parent,SWT.NONE);
      control.setLayout(new GridLayout(2,false));

      Label nameLabel = new Label(control,SWT.H_SCROLL);
      nameLabel.setText("Name:");


      _name = new Text(control,SWT.BORDER);
      _context.bindTextInput(_name,_iteration,"name");
      _name.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false));
      // The listener is attached after bindTextInput, so text set by the binding fires no check;
      // the page becomes complete only after a Modify event from the user.
      _name.addListener(SWT.Modify,_modifyListener);


      Label descriptionLabel = new Label(control,SWT.H_SCROLL);
      descriptionLabel.setText("Description:");
      descriptionLabel.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
      _description = new Text(control,SWT.WRAP | SWT.BORDER);
      _context.bindTextInput(_description,_iteration,"description");
      _description.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true,2,1));
      _description.addListener(SWT.Modify,_modifyListener);

      setControl(control);
      // Completion is forced back to false even if the bound name already has text, which means
      // the user must edit a field before going on.
      setPageComplete(false);
    }
  }

  public class ReleaseTimeSpanPage extends PawsWizardPage {

    private final Listener _modifyListener = new Listener() {

      public void handleEvent(Event event) {

        // SWT DateTime months are 0-based, while DateMidnight expects 1 to 12, hence the +1; for
        // example, March gives getMonth() 2 and builds month 3.
        DateMidnight start = new DateMidnight(_start.getYear(),_start.getMonth() + 1,_start.getDay());
        DateMidnight end = new DateMidnight(_end.getYear(),_end.getMonth() + 1,_end.getDay());
        // isAfter is strict, so equal start and end dates make the page incomplete; a start on the
        // 10th needs an end on the 11th or later.
        setPageComplete(end.isAfter(start));

      }
    };
    private DateTime _start;
    private DateTime _end;

    protected ReleaseTimeSpanPage() {
      super("time");

      setTitle("Iteration Time Span");
      setDescription("Fill in the Iteration's duration.");
      // The page begins complete, so the dates are only checked once a Selection event fires on
      // either calendar.
      setPageComplete(true);

    }

    public void createControl(Composite parent) {
      Composite control = new Composite(parent,SWT.NONE);
      // Four columns put the start label and calendar and the end label and calendar side by side
      // on one row.
      control.setLayout(new GridLayout(4,false));

      Label startLabel = new Label(control,SWT.H_SCROLL);
      startLabel.setText("Start:");


      _start = new DateTime(control,SWT.CALENDAR);
      _context.bindDateTimeInput(_start,_iteration,"start");
      _start.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false));
      _start.addListener(SWT.Selection,_modifyListener);


      Label endLabel = new Label(control,SWT.H_SCROLL);
      endLabel.setText("End:");
      _end = new DateTime(control,SWT.CALENDAR);
      _context.bindDateTimeInput(_end,_iteration,"end");
      _end.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER,false,false));
      _end.addListener(SWT.Selection,_modifyListener);

      setControl(control);
      setPageComplete(true);
    }
  }
  /**
   * This single bean is shared by every page through its bindings and is read by performFinish; it
   * is final, so pages always write into the same object.
   */
  private final IterationBean _iteration = new IterationBean();
  /**
   * Each force flag, when true, means the value was preset from a release and its selection page
   * is left out by addPages.
   */
  private final boolean _forceProject;
  private final boolean _forceTeam;

  private final boolean _forceRelease;

  public NewIterationWizard() {
    this.setWindowTitle("New Iteration");
    
    // The current user of the domain manager becomes the iteration's owner for both constructors.
    _iteration.setOwner(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());
    this._forceProject =false;
    this._forceTeam = false;
    this._forceRelease = false;
  }
  public NewIterationWizard(XPRelease release) {
    this.setWindowTitle("New Iteration");

    _iteration.setOwner(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());

    // Project and team are taken from the given release itself, so all three preset values agree
    // with each other.
    _iteration.setProject(release.getProject());
    _forceProject = true;
    
    _iteration.setTeam(release.getTeam());
    _forceTeam = true;

    _iteration.setRelease(release);
    _forceRelease = true;
  }
  
  /**
   * The order matters: the team page reads the project and the release page reads the team when
   * their controls are built.
   */
  public void addPages() {

    if(!_forceProject){         
          addPage(new IterationProjectPage());
    } 
    if(!_forceTeam){  
          addPage(new TeamSelectionPage());
      }
    if (!_forceRelease){
        addPage(new ReleaseSelectionPage());

      }
    addPage(new ReleaseDetailsPage());
      addPage(new ReleaseTimeSpanPage());
    
  }

    // Each page is built when first shown, so the team and release pages read what the pages before set.
    @Override
    public void createPageControls(Composite pageContainer) {
    }

    @Override
    public boolean performFinish() {
        try{
            // On success, true closes the wizard. Each caught exception shows its own dialog and
            // falls through to false, which keeps the wizard open so the user can correct the
            // input; any other exception is not caught here.
            _iteration.createIteration();
            return true;
        } catch(OverlapingTimeSpanException e){
            PawsMessageDialog.overlapingTimeSpanException(getShell());
        } catch (OutOfBoundsSubIterationException e) {
            PawsMessageDialog.outOfBoundsSubIterationException(getShell());
        } catch (NegativeTimeSpanException e) {
            PawsMessageDialog.negativeTimeSpanException(getShell());
        } catch (EmptyNameException e){
          PawsMessageDialog.nameNotNull(getShell());
        } catch (CyclicIterationStructureException e) {
            PawsMessageDialog.cyclicIterationException(getShell());
        } catch (WorkDefinitionWithoutOwner e) {
          PawsMessageDialog.noOwnerException(getShell());
        }catch (NotUniqueNameException e) {
          PawsMessageDialog.notUniqueProjectName(getShell());
        }catch (RequiredSlotException e) {
            PawsMessageDialog.requiredSlotException(getShell(), e);
        }
        return false;
    }
}
