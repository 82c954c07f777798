/*
 * Holds the image descriptors that actions and views share, as constants of a class that cannot be
 * instantiated; every one of them is the same single blank descriptor.
 */
package pt.utl.ist.paws.common.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The shared image descriptors. Each one is the blank placeholder icons/blank.png of this bundle.
 */
public final class PawsCommonUiImages {
	/**
	 * The leading slash makes the path resolve from the root of the class path that loads this
	 * class, not from this class's package.
	 */
	private static final ImageDescriptor BLANK = ImageDescriptor.createFromFile(PawsCommonUiImages.class, "/icons/blank.png");

	/**
	 * All these constants are the same instance, so comparing them, even by identity, cannot tell
	 * one from another.
	 */
	public static final ImageDescriptor ADD = BLANK;
	public static final ImageDescriptor REMOVE = BLANK;
	public static final ImageDescriptor REPLY = BLANK;
	public static final ImageDescriptor REFRESH = BLANK;
	public static final ImageDescriptor NEWRELEASE = BLANK;
	public static final ImageDescriptor NEWITERATION = BLANK;
	public static final ImageDescriptor NEWSTORY = BLANK;
	public static final ImageDescriptor NEWTASK = BLANK;
	public static final ImageDescriptor NEWTEAM = BLANK;
	public static final ImageDescriptor PROJECT_TYPE = BLANK;
	public static final ImageDescriptor TEAM_TYPE = BLANK;
	public static final ImageDescriptor RELEASE_TYPE = BLANK;
	public static final ImageDescriptor ITERATION_TYPE = BLANK;
	public static final ImageDescriptor STORY_TYPE = BLANK;
	public static final ImageDescriptor THEME_TYPE = BLANK;
	public static final ImageDescriptor TASK_TYPE = BLANK;
	public static final ImageDescriptor PERSON_TYPE = BLANK;

	/**
	 * The private constructor means no instances can be made; only the static fields are used.
	 */
	private PawsCommonUiImages() {
	}
}
