/*
 * Holds the observable team, release and iteration choices for one XP story so that combos can be
 * bound to them and the choice written back to the story. init reads the story's project once and
 * builds two lookup maps: team to releases and release to iterations. It then replaces the release
 * and iteration lists with master-detail observables that follow the selected team and release. A
 * listener on the story's "state" property keeps the three pickers enabled only while planning is
 * allowed. store writes the selection back to the story, and dispose removes the listener, so init
 * must run first and dispose last.
 */
package pt.utl.ist.paws.ui.editor.xp.story;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.conversion.IConverter;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.masterdetail.IObservableFactory;
import org.eclipse.core.databinding.observable.masterdetail.MasterDetailObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;

public class FastPlanning extends DomainBean {

    /**
     * Turns a release name from the UI into the matching XPRelease. It searches only the releases
     * that _releaseMap holds for the team currently in getTeam(), and returns null when no name
     * matches.
     */
    private class ReleaseConverter extends Converter {

        public ReleaseConverter() {
            super(String.class, XPRelease.class);
        }

        public Object convert(Object fromObject) {
            Team team = (Team) getTeam().getValue();
            for (XPRelease release : _releaseMap.get(team)) {
                if (release.getName().equals(fromObject))
                    return release;
            }
            return null;
        }
    }

    /**
     * Turns an iteration name into the matching XPIteration. It searches only the iterations that
     * _iterationMap holds for the release currently in getRelease(), and returns null when no name
     * matches.
     */
    private class IterationConverter extends Converter {

        public IterationConverter() {
            super(String.class, XPIteration.class);
        }

        public Object convert(Object fromObject) {
            XPRelease release = (XPRelease) getRelease().getValue();
            for (XPIteration iteration : _iterationMap.get(release)) {
                if (iteration.getName().equals(fromObject))
                    return iteration;
            }
            return null;
        }
    }

    /**
     * Public so that bindings can convert combo text to domain objects; both converters read maps
     * that init fills.
     */
    public final IConverter _releaseConverter = new ReleaseConverter();

    public final IConverter _iterationConverter = new IterationConverter();

    /* bind this editor to the current story */
    private XPStory _input;

    /* team list and enablement status */
    private final IObservableList _teams = new WritableList(new ArrayList(), Team.class);

    private final IObservableValue _team = new WritableValue();

    private final IObservableValue _teamEnabled = new WritableValue(Boolean.FALSE, Boolean.class);

    /**
     * Filled once by init with each project team and the set of its releases; read by
     * ReleaseConverter and the release list factory.
     */
    private final Map<Team, Set<XPRelease>> _releaseMap = new HashMap<Team, Set<XPRelease>>();

    /**
     * Until init this is an empty list; init replaces it with a list that follows the selected
     * team.
     */
    private IObservableList _releases = new WritableList(new ArrayList(), XPRelease.class);

    private final IObservableValue _release = new WritableValue();

    /**
     * Null until init, then a detail value that follows getTeam().
     */
    private IObservableValue _releaseEnabled;

    /**
     * Filled once by init with each release and the set of its child iterations; read by
     * IterationConverter and the iteration list factory.
     */
    private final Map<XPRelease, Set<XPIteration>> _iterationMap = new HashMap<XPRelease, Set<XPIteration>>();

    /**
     * Until init this is an empty list; init replaces it with a list that follows the selected
     * release.
     */
    private IObservableList _iterations = new WritableList(new ArrayList(), XPIteration.class);

    private final IObservableValue _iteration = new WritableValue();

    /**
     * Null until init, then a detail value that follows getRelease().
     */
    private IObservableValue _iterationEnabled;

    private final PropertyChangeListener _stateListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            setGlobalEnablements();
        }
    };

    /**
     * Must be called once, before any getter is bound or store/dispose is used.
     */
    public void init(XPStory input) {
        _input = input;

        _teams.addAll(_input.getProject().getTeamSet());

        // Each top-level iteration of a team is cast to XPRelease, and each child of a release is
        // cast to XPIteration, so the project is expected to have exactly this two-level shape.
        for (Team team : _input.getProject().getTeamSet()) {
            Set<XPRelease> releases = new HashSet<XPRelease>();
            for (Iteration child : team.getIterationSet()) {
                XPRelease release = (XPRelease) child;
                releases.add(release);

                Set<XPIteration> iterations = new HashSet<XPIteration>();
                for (Iteration subchild : release.getChildSet()) {
                    XPIteration iteration = (XPIteration) subchild;
                    iterations.add(iteration);
                }
                _iterationMap.put(release, iterations);
            }
            _releaseMap.put(team, releases);
        }

        // Each time the selected team changes, this factory is asked for a fresh list copied from
        // _releaseMap, so the maps must be built before this point.
        IObservableFactory releaseFactory = new IObservableFactory() {
            public IObservable createObservable(Object target) {
                Team team = (Team) target;
                IObservableList releases = new WritableList(new ArrayList(), XPRelease.class);
                releases.addAll(_releaseMap.get(team));
                return releases;
            }
        };
        // Creates a new flag for each selected team: true when a team is chosen, false when the
        // choice is cleared.
        IObservableFactory releaseEnableFactory = new IObservableFactory() {
            public IObservable createObservable(Object target) {
                Team team = (Team) target;
                IObservableValue enabled = new WritableValue(Boolean.FALSE, Boolean.class);
                enabled.setValue(team != null);
                return enabled;
            }
        };
        _releases = MasterDetailObservables.detailList(getTeam(), releaseFactory, XPRelease.class);
        _releaseEnabled = MasterDetailObservables.detailValue(getTeam(), releaseEnableFactory, Boolean.class);

        // Copies the selected release's iterations from _iterationMap into a new list each time
        // the release selection changes.
        IObservableFactory iterationFactory = new IObservableFactory() {
            public IObservable createObservable(Object target) {
                XPRelease release = (XPRelease) target;
                IObservableList iterations = new WritableList(new ArrayList(), XPIteration.class);
                iterations.addAll(_iterationMap.get(release));
                return iterations;
            }
        };
        IObservableFactory iterationEnableFactory = new IObservableFactory() {
            public IObservable createObservable(Object target) {
                XPRelease release = (XPRelease) target;
                IObservableValue enabled = new WritableValue(Boolean.FALSE, Boolean.class);
                enabled.setValue(release != null);
                return enabled;
            }
        };
        _iterations = MasterDetailObservables.detailList(getRelease(), iterationFactory, XPIteration.class);
        _iterationEnabled = MasterDetailObservables.detailValue(getRelease(), iterationEnableFactory, Boolean.class);

        // Must run after the two detail enablement values exist, because it writes to all three
        // flags; before this point they are null.
        setGlobalEnablements();

        // Keeps enablement in step with later changes to the story's state; dispose removes this
        // same listener.
        input.addPropertyChangeListener("state", _stateListener);

        // A story stored against an XPIteration selects that iteration and its release. Any other
        // stored Iteration is treated as a release. The team is set last, from the team of the
        // chosen release.
        if (input.hasIteration()) {
            Iteration iteration = input.getIteration();
            if (iteration instanceof XPIteration) {
                getIteration().setValue(iteration);
                getRelease().setValue(((XPIteration) iteration).getRelease());
            } else {
                getRelease().setValue(iteration);
            }

            getTeam().setValue(((XPRelease) getRelease().getValue()).getTeam());
        }
    }

    /**
     * The pickers are enabled only while the story is Proposed or Planned; any other state sets
     * all three flags to false. The release and iteration flags written here are the detail values
     * for the current team and release.
     */
    public void setGlobalEnablements() {
        State state = _input.getState();
        Boolean enable = new Boolean(state.equals(State.Proposed) || state.equals(State.Planned));

        getTeamEnabled().setValue(enable);
        getReleaseEnabled().setValue(enable);
        getIterationEnabled().setValue(enable);

    }

    /**
     * A selected iteration takes precedence and is written only when it differs from the one the
     * story already holds. Otherwise a selected release is written when it differs from the stored
     * iteration. When neither applies, the story is left unchanged.
     */
    public void store() {
        if (getIteration().getValue() != null
                && (!_input.hasIteration() || !_input.getIteration().equals(getIteration().getValue()))) {
            _input.setIteration((Iteration) getIteration().getValue());
        } else if (getRelease().getValue() != null
                && (!_input.hasIteration() || !_input.getIteration().equals(getRelease().getValue()))) {
            _input.setIteration((Iteration) getRelease().getValue());
        }
    }

    @Override
    public void dispose() {
        // Pairs with the listener registration in init.
        _input.removePropertyChangeListener("state", _stateListener);
    }

    public IObservableList getTeams() {
        return _teams;
    }

    public IObservableValue getTeam() {
        return _team;
    }

    public IObservableValue getTeamEnabled() {
        return _teamEnabled;
    }

    public IObservableList getReleases() {
        return _releases;
    }

    public IObservableValue getRelease() {
        return _release;
    }

    public IObservableValue getReleaseEnabled() {
        return _releaseEnabled;
    }

    public IObservableList getIterations() {
        return _iterations;
    }

    public IObservableValue getIteration() {
        return _iteration;
    }

    public IObservableValue getIterationEnabled() {
        return _iterationEnabled;
    }

}
