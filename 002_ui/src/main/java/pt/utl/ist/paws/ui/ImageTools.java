/*
 * Maps domain objects and toolbar actions to SWT images built from JFace image descriptors. Type
 * icons come from a fixed class-to-descriptor table filled once in the static block. Icons for
 * Priority, Value, Risk and Boolean constants, and the control icons, are loaded into a second
 * shared map on first request and reused after that. Every Image-returning method creates a new
 * Image from the cached descriptor, so the caller owns that Image and must dispose it.
 */
package pt.utl.ist.paws.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

import pt.utl.ist.paws.common.beans.ProjectBean;
import pt.utl.ist.paws.common.beans.StoryBean;
import pt.utl.ist.paws.common.beans.TeamBean;
import pt.utl.ist.paws.common.beans.XPIterationBean;
import pt.utl.ist.paws.common.beans.XPReleaseBean;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Priority;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.Risk;
import pt.utl.ist.paws.xp.Value;
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;
import pt.utl.ist.paws.xp.XPTheme;

public class ImageTools {

    /**
     * Keyed by exact runtime class, because getImage looks up object.getClass(), so a subclass of
     * a listed type gets no icon from this table. Domain types and their bean counterparts share
     * icons: XPStory and StoryBean both give STORY_TYPE.
     */
    private static Map<Class<?>, ImageDescriptor> _classDescriptors = new HashMap<Class<?>, ImageDescriptor>();
    /**
     * Cache shared by getImage and the action getters. It holds the String action keys below
     * alongside Priority, Value, Risk and Boolean constants as keys.
     */
    public static Map<Object, ImageDescriptor> _descriptors = new HashMap<Object, ImageDescriptor>();

    /**
     * Also used by getTrashImage, so the remove and trash icons share one cached descriptor.
     */
    private static final String REMOVE_ICON_KEY = "remove";
    private static final String ADD_ICON_KEY = "add";
    private static final String REFRESH_ICON_KEY = "refresh";
    private static final String SPLIT_ICON_KEY = "split";
    private static final String MERGE_ICON_KEY = "merge";
    private static final String REPLY_ICON_KEY = "reply";

    static {
        _classDescriptors.put(XPProject.class, PawsCommonUiImages.PROJECT_TYPE);
        _classDescriptors.put(XPTheme.class, PawsCommonUiImages.THEME_TYPE);
        _classDescriptors.put(Team.class, PawsCommonUiImages.TEAM_TYPE);
        _classDescriptors.put(XPRelease.class, PawsCommonUiImages.RELEASE_TYPE);
        _classDescriptors.put(XPIteration.class, PawsCommonUiImages.ITERATION_TYPE);
        _classDescriptors.put(XPStory.class, PawsCommonUiImages.STORY_TYPE);
        _classDescriptors.put(XPTask.class, PawsCommonUiImages.TASK_TYPE);
        _classDescriptors.put(Person.class, PawsCommonUiImages.PERSON_TYPE);

        _classDescriptors.put(ProjectBean.class, PawsCommonUiImages.PROJECT_TYPE);
        _classDescriptors.put(TeamBean.class, PawsCommonUiImages.TEAM_TYPE);
        _classDescriptors.put(XPReleaseBean.class, PawsCommonUiImages.RELEASE_TYPE);
        _classDescriptors.put(XPIterationBean.class, PawsCommonUiImages.ITERATION_TYPE);
        _classDescriptors.put(StoryBean.class, PawsCommonUiImages.STORY_TYPE);
    }

    /**
     * Checks the class table first, then the constant cache. A missed Priority lookup runs
     * initPriorityDescriptors, which registers all five priorities at once, so later lookups for
     * any priority hit the map directly. An object matching neither path, such as an arbitrary
     * String, yields null. The argument must be non-null, since getClass is called on it first.
     */
    public static Image getImage(Object object) {
        if (_classDescriptors.containsKey(object.getClass())) {
            return _classDescriptors.get(object.getClass()).createImage();
        } else if (!_descriptors.containsKey(object)) {
            if (object instanceof Priority) {
                initPriorityDescriptors();
            }

            if (object instanceof Value) {
                initValueDescriptors();
            }

            if (object instanceof Risk) {
                initRiskDescriptors();
            }

            if (object instanceof Boolean) {
                initBooleanDescriptors();
            }
        }
        // Checked again after the init calls, because the block above only loads descriptors and
        // never returns. For example, the first Boolean.TRUE request loads both Boolean entries
        // above, then creates the active.gif image here.
        if (_descriptors.containsKey(object)) {
            return _descriptors.get(object).createImage();
        }

        return null;
    }

    /**
     * Each action getter follows one pattern: store the descriptor under its key on the first
     * call, then create a fresh Image from it on every call.
     */
    public static Image getAddImage() {
        if (!_descriptors.containsKey(ADD_ICON_KEY)) {
            _descriptors.put(ADD_ICON_KEY, PawsUIPlugin.getImageDescriptor("icons/icon16/controls/add.gif"));
        }

        return _descriptors.get(ADD_ICON_KEY).createImage();
    }

    public static Image getReplyImage() {
        if (!_descriptors.containsKey(REPLY_ICON_KEY)) {
            _descriptors.put(REPLY_ICON_KEY, PawsUIPlugin.getImageDescriptor("icons/icon16/controls/reply.png"));
        }

        return _descriptors.get(REPLY_ICON_KEY).createImage();
    }

    public static Image getRefreshImage() {
        if (!_descriptors.containsKey(REFRESH_ICON_KEY)) {
            _descriptors.put(REFRESH_ICON_KEY, PawsUIPlugin.getImageDescriptor("icons/icon16/controls/refresh.png"));
        }

        return _descriptors.get(REFRESH_ICON_KEY).createImage();
    }

    public static Image getRemoveImage() {
        if (!_descriptors.containsKey(REMOVE_ICON_KEY)) {
            _descriptors.put(REMOVE_ICON_KEY, PawsUIPlugin.getImageDescriptor("icons/icon16/controls/remove.png"));
        }

        return _descriptors.get(REMOVE_ICON_KEY).createImage();
    }

    /**
     * Unlike the other getters, this returns the descriptor itself, leaving it to the caller to
     * create and dispose any Image. It reuses the remove icon entry.
     */
    public static ImageDescriptor getTrashImage() {
        if (!_descriptors.containsKey(REMOVE_ICON_KEY)) {
            _descriptors.put(REMOVE_ICON_KEY, PawsUIPlugin.getImageDescriptor("icons/icon16/controls/remove.png"));
        }

        return _descriptors.get(REMOVE_ICON_KEY);
    }

    public static Image getSplitImage() {
        if (!_descriptors.containsKey(SPLIT_ICON_KEY)) {
            _descriptors.put(SPLIT_ICON_KEY, PawsUIPlugin.getImageDescriptor("/icons/icon16/controls/split.png"));
        }

        return _descriptors.get(SPLIT_ICON_KEY).createImage();
    }

    public static Image getMergeImage() {
        if (!_descriptors.containsKey(MERGE_ICON_KEY)) {
            _descriptors.put(MERGE_ICON_KEY, PawsUIPlugin.getImageDescriptor("/icons/icon16/controls/merge.png"));
        }
        return _descriptors.get(MERGE_ICON_KEY).createImage();
    }

    /**
     * The icon number follows rank: VeryHigh gets priority-1 and VeryLow gets priority-5.
     */
    private static void initPriorityDescriptors() {
        _descriptors.put(Priority.VeryHigh, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/priority-1.gif"));
        _descriptors.put(Priority.High, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/priority-2.gif"));
        _descriptors.put(Priority.Medium, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/priority-3.gif"));
        _descriptors.put(Priority.Low, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/priority-4.gif"));
        _descriptors.put(Priority.VeryLow, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/priority-5.gif"));
    }

    /**
     * Value and Risk use the same three icon files but keep separate descriptor entries, since
     * their constants are distinct keys.
     */
    private static void initValueDescriptors() {
        _descriptors.put(Value.High, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/high.png"));
        _descriptors.put(Value.Medium, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/medium.png"));
        _descriptors.put(Value.Low, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/low.png"));
    }

    private static void initRiskDescriptors() {
        _descriptors.put(Risk.High, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/high.png"));
        _descriptors.put(Risk.Medium, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/medium.png"));
        _descriptors.put(Risk.Low, PawsUIPlugin.getImageDescriptor("/icons/icon16/levels/low.png"));
    }

    /**
     * Boolean.TRUE shows the active task icon and FALSE the inactive one. An autoboxed true equals
     * Boolean.TRUE, so either form finds the entry.
     */
    private static void initBooleanDescriptors() {
        _descriptors.put(Boolean.TRUE, PawsUIPlugin.getImageDescriptor("/icons/icon16/task/active.gif"));
        _descriptors.put(Boolean.FALSE, PawsUIPlugin.getImageDescriptor("/icons/icon16/task/inactive.gif"));
    }
}
