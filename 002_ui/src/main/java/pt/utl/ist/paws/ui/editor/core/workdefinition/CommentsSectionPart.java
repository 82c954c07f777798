/*
 * Shows a work definition's discussion as a collapsible section in which each comment, and each of
 * its replies in turn, becomes its own nested form section part. The outer part builds one child
 * part per top-level comment in sorted order. It registers every child, replies included, with the
 * managed form and in a map keyed by comment. It then subscribes to the work definition's
 * "comment" set, so later additions and removals add or drop parts while the editor is open. The
 * client and toolkit saved during initialization are what later parts are built with, and dispose
 * must remove the subscription.
 */
package pt.utl.ist.paws.ui.editor.core.workdefinition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.mylyn.internal.tasks.ui.TasksUiImages;
import org.eclipse.mylyn.internal.tasks.ui.editors.EditorUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.PawsCommonUiImages;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.core.Comment;
import pt.utl.ist.paws.core.WorkDefinition;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.listeners.SetChangeListener;

public class CommentsSectionPart extends DefaultFormSectionPart<WorkDefinition> {
	private static final String DISCUSSION_SECTION = "Comments";
	/**
	 * Header date pattern used by commentHeader: four-digit year, month, day, hour and minute,
	 * with no seconds. It is one static instance shared by every part.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * This is a non-static inner class, so each comment part reaches the enclosing part's map and
	 * adds its own reply parts to it. Parts nest inside one another, giving an indented tree of
	 * comments and replies.
	 */
	public class CommentSectionPart extends DefaultFormSectionPart<Comment> {
		private static final String REMOVE_BUTTON_TOOLTIP = "Remove";
		private static final String REPLY_BUTTON_TOOLTIP = "Reply";

		public CommentSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Comment input) {
			// A tree-node section with its title on the left, expanded when created and indented
			// under its parent.
			super(parent, toolkit, page, input, Section.LEFT_TEXT_CLIENT_ALIGNMENT | Section.TITLE_BAR | Section.EXPANDED
					| Section.CLIENT_INDENT | Section.TREE_NODE);
		}

		@Override
		protected Composite initializeControls(FormToolkit toolkit, Section section) {
			// The returned composite holds this part's controls, and the remove link is the only
			// one placed in it.
			Composite controls = toolkit.createComposite(section);
			controls.setLayout(new RowLayout());
			controls.setBackground(null);
			createRemoveButton(toolkit, controls);
			return controls;
		}

		/**
		 * Builds the remove link. Its image is created for this link alone and disposed together
		 * with the link. Clicking it deletes this comment inside a transaction, on behalf of the
		 * current user.
		 */
		private ImageHyperlink createRemoveButton(FormToolkit toolkit, Composite controls) {
			ImageHyperlink remove = toolkit.createImageHyperlink(controls, SWT.NONE);
			remove.setImage(PawsCommonUiImages.REMOVE.createImage());
			remove.addDisposeListener(e -> remove.getImage().dispose());
			remove.setToolTipText(REMOVE_BUTTON_TOOLTIP);
			remove.setBackground(null);
			// The part itself is attached to the link as widget data, so it can be reached from
			// the link through getData().
			remove.setData(this);
			remove.addHyperlinkListener(new HyperlinkAdapter() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
					Transaction.withTransaction(new TransactionalCommand() {
						@Override
						public void doIt() {
							_input.delete(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());
						}
					});
				}
			});
			// Only the comment's writer sees the link. The check runs once, when the link is
			// built, so a later change of current user does not update it.
			remove.setVisible(_input.getWriter().equals(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser()));
			return remove;
		}

		/**
		 * Built the same way as the remove link, but with the reply image and tooltip and with no
		 * visibility rule.
		 */
		private ImageHyperlink createReplyButton(FormToolkit toolkit, Composite controls) {
			ImageHyperlink reply = toolkit.createImageHyperlink(controls, SWT.NONE);
			reply.setImage(PawsCommonUiImages.REPLY.createImage());
			reply.addDisposeListener(e -> reply.getImage().dispose());
			reply.setToolTipText(REPLY_BUTTON_TOOLTIP);
			reply.setBackground(null);
			reply.addHyperlinkListener(new HyperlinkAdapter() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
				}
			});
			return reply;
		}

		@Override
		protected void initializeComponents(FormToolkit toolkit, Composite client) {
			// The title reads "On <day.month.year> at <hour:minute:second> <short name> wrote:".
			// The quotes around 'at' make the formatter print it as literal text.
			SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy 'at' HH:mm:ss");
			getSection().setText("On " + formatter.format(_input.getDate()) + " " + _input.getWriter().getShortName() + " wrote:");
			client.setLayout(new GridLayout(1, false));
			Label text = toolkit.createLabel(client, null, SWT.BORDER | SWT.WRAP);
			// The label is bound to the comment's "text" property through the context, so it
			// follows later edits instead of showing a fixed copy.
			_context.bindTextOutput(text, _input, "text");
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

			// Each reply gets a nested part built by this same method, which then builds that
			// reply's own replies. A chain of any depth therefore becomes nested sections, in the
			// set's iteration order, and all of them are stored in the enclosing part's map.
			for (Comment comment : _input.getReplySet()) {
				CommentSectionPart part = new CommentSectionPart(client, toolkit, _page, comment);
				part.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				getManagedForm().addPart(part);
				_parts.put(comment, part);
			}
		}
	}

	/**
	 * An ADDITION appends a new part at the bottom of the client, and a REMOVAL disposes and drops the
	 * stored part. Other types are ignored.
	 */
	private final SetChangeListener _commentListener = new SetChangeListener() {
		@Override
		public void elementChange(SetChangeEvent evt) {
			// The changed element is cast to Comment, so the set observed under "comment" must
			// hold only comments.
			if (evt.getType() == SetChangeEvent.ADDITION) {
				CommentSectionPart part = new CommentSectionPart(_client, _toolkit, _page, (Comment) evt.getChange());
				part.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				getManagedForm().addPart(part);
				// The form is reflowed so that its layout accounts for the newly added section.
				getManagedForm().reflow(true);
				// The new part is stored so that a later REMOVAL event for the same comment can
				// find it.
				_parts.put((Comment) evt.getChange(), part);
			} else if (evt.getType() == SetChangeEvent.REMOVAL) {
				CommentSectionPart part = _parts.get(evt.getChange());
				// The section widget is disposed before the part leaves the form, so the comment
				// disappears from the client.
				part.getSection().dispose();
				getManagedForm().removePart(part);
				getManagedForm().reflow(true);
				_parts.remove(evt.getChange());
			}
		}
	};

	/**
	 * Set in initializeComponents and used by the listener to build parts for comments added
	 * later. Both fields stay null until then.
	 */
	private Composite _client;
	private FormToolkit _toolkit;
	/**
	 * Maps each comment to its part. The nested comment parts add their replies here too, and the
	 * listener looks up parts to remove in this map.
	 */
	private final Map<Comment, CommentSectionPart> _parts = new HashMap<Comment, CommentSectionPart>();

	public CommentsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, WorkDefinition input) {
		// A section with a title bar and a twistie, with its client indented.
		super(parent, toolkit, page, input, Section.TITLE_BAR | Section.CLIENT_INDENT | Section.TWISTIE);
	}

	@Override
	public void dispose() {
		// Unsubscribes before the superclass disposes, so no further set change builds parts on a
		// disposed client.
		_input.removeSetChangeListener("comment", _commentListener);
		super.dispose();
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(DISCUSSION_SECTION);
		client.setLayout(new GridLayout(1, false));
		_client = client;
		_toolkit = toolkit;

		// The comment set is copied into a list so it can be sorted by Comment's natural ordering.
		// Comments that arrive later through the listener are appended at the end instead.
		List<Comment> comments = new ArrayList<Comment>();
		comments.addAll(_input.getCommentSet());
		Collections.sort(comments);

		for (Comment comment : comments) {
			CommentSectionPart part = new CommentSectionPart(client, toolkit, _page, comment);
			part.getSection().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			getManagedForm().addPart(part);
			_parts.put(comment, part);
		}
		// Because subscribing happens after the initial parts exist, the listener handles only
		// later changes.
		_input.addSetChangeListener("comment", _commentListener);
	}

	/**
	 * Builds a different comment view: a tree-node expandable whose title area holds the toolbar
	 * from commentHeader and whose body is a label. The label's text is read once here, not bound.
	 */
	private void createCommentExpandable(FormToolkit toolkit, Composite client, Comment comment) {
		ExpandableComposite expandable = toolkit.createExpandableComposite(client, ExpandableComposite.LEFT_TEXT_CLIENT_ALIGNMENT | ExpandableComposite.TREE_NODE);
		expandable.setTitleBarForeground(toolkit.getColors().getColor(IFormColors.TITLE));
		commentHeader(toolkit, expandable, comment);
		expandable.setLayout(new GridLayout());
		expandable.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label text = toolkit.createLabel(expandable, comment.getText());
		expandable.setClient(text);
	}

	/**
	 * Builds the toolbar placed in the expandable's title area: an author link, a delete link that
	 * only the writer gets, and a reply link.
	 */
	private void commentHeader(FormToolkit toolkit, final ExpandableComposite expandable, Comment comment) {
		Composite toolbar = toolkit.createComposite(expandable);
		RowLayout rowLayout = new RowLayout();
		// A packed row with no left, top or bottom margin keeps the toolbar level with the
		// expandable's title.
		rowLayout.pack = true;
		rowLayout.marginLeft = 0;
		rowLayout.marginBottom = 0;
		rowLayout.marginTop = 0;
		toolbar.setLayout(rowLayout);
		toolbar.setBackground(null);
		// Comment header
		ImageHyperlink formHyperlink = toolkit.createImageHyperlink(toolbar, SWT.NONE);

		formHyperlink.setBackground(null);
		formHyperlink.setFont(expandable.getFont());

		formHyperlink.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));

		// On the current user's own comments the link shows the "me" person icon, and on others'
		// comments the plain person icon.
		if (comment.getWriter().equals(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser())) {
			formHyperlink.setImage(TasksUiImages.getImage(TasksUiImages.PERSON_ME_NARROW));
		} else {
			formHyperlink.setImage(TasksUiImages.getImage(TasksUiImages.PERSON_NARROW));
		}
		String authorName = comment.getWriter().getShortName();
		String tooltipText = comment.getWriter().getName();

		// The link text is the short name, a comma and the date in DATE_FORMAT. The full name
		// appears only as the tooltip.
		formHyperlink.setText(authorName + ", " + DATE_FORMAT.format(comment.getDate()));
		formHyperlink.setToolTipText(tooltipText);
		formHyperlink.setEnabled(true);
		formHyperlink.setUnderlined(false);

		Composite toolbarButtonComp = toolkit.createComposite(toolbar);
		RowLayout buttonCompLayout = new RowLayout();
		buttonCompLayout.marginBottom = 0;
		buttonCompLayout.marginTop = 0;
		toolbarButtonComp.setLayout(buttonCompLayout);
		toolbarButtonComp.setBackground(null);

		// Buttons
		if (comment.getWriter().equals(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser())) {
			ImageHyperlink deleteComment = new ImageHyperlink(toolbarButtonComp, SWT.NONE);
			// These links are created directly rather than through the toolkit, so adapting them
			// gives them the form's look plus focus and keyboard tracking.
			toolkit.adapt(deleteComment, true, true);
			deleteComment.setImage(PawsCommonUiImages.REMOVE.createImage());
			deleteComment.setToolTipText(CommentSectionPart.REMOVE_BUTTON_TOOLTIP);
			deleteComment.addHyperlinkListener(new HyperlinkAdapter() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
				}
			});
		}
		final ImageHyperlink replyLink = new ImageHyperlink(toolbarButtonComp, SWT.NONE);
		toolkit.adapt(replyLink, true, true);
		replyLink.setImage(PawsCommonUiImages.REPLY.createImage());
		replyLink.setToolTipText(CommentSectionPart.REPLY_BUTTON_TOOLTIP);
		replyLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Clicking reply flips the expandable between expanded and collapsed.
				EditorUtil.toggleExpandableComposite(!expandable.isExpanded(), expandable);
			}

			@Override
			public void linkEntered(HyperlinkEvent e) {
				// Underlines on hover, then defers to the adapter's default handling.
				replyLink.setUnderlined(true);
				super.linkEntered(e);
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
				replyLink.setUnderlined(false);
				super.linkExited(e);
			}
		});
		expandable.setTextClient(toolbar);
		// The button row is visible only if the expandable is already expanded at build time. It
		// is stored as the expandable's data, where getData() returns it later.
		toolbarButtonComp.setVisible(expandable.isExpanded());
		expandable.setData(toolbarButtonComp);
	}
}
