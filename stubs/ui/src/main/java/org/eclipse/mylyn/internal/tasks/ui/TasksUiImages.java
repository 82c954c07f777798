// Replacement for Mylyn's TasksUiImages (no registry serves it), written from its callers.
package org.eclipse.mylyn.internal.tasks.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;

import pt.utl.ist.paws.common.ui.PawsCommonUiImages;

/**
 * The two person icons, and shared images that the caller does not dispose.
 */
public class TasksUiImages {
	public static final ImageDescriptor PERSON_ME_NARROW = PawsCommonUiImages.PERSON_TYPE;
	public static final ImageDescriptor PERSON_NARROW = PawsCommonUiImages.PERSON_TYPE;

	public static Image getImage(ImageDescriptor descriptor) {
		return JFaceResources.getResources().create(descriptor);
	}
}
