/*
 * Lets the user type a comment on the work definition, then post or discard it. The text box sits
 * in a vertical scroller above a row holding Add and Clear buttons. Add creates the comment inside
 * an STM transaction and then empties the box. Clear only empties it.
 */
package pt.utl.ist.paws.ui.editor.core.workdefinition;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.editor.DefaultFormSectionPart;
import pt.utl.ist.paws.core.Comment;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.WorkDefinition;

public class NewCommentSectionPart extends DefaultFormSectionPart<WorkDefinition> {
	private static final String CLEAR_BUTTON_TEXT = "Clear";
	private static final String ADD_BUTTON_TEXT = "Add";
	private static final String WRITE_COMMENT_LABEL = "New Comment:";

	public NewCommentSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, WorkDefinition input) {
		super(parent, toolkit, page, input);
	}

	@Override
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
		getSection().setText(WRITE_COMMENT_LABEL);
		client.setLayout(new GridLayout(1, false));

		// The scroller keeps at least 100 pixels of height and stretches its content over the
		// visible area in both directions, so the text box in the fill layout covers all of it.
		ScrolledComposite scroll = new ScrolledComposite(client, SWT.V_SCROLL);
		scroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scroll.setMinHeight(100);
		scroll.setExpandVertical(true);
		scroll.setExpandHorizontal(true);
		toolkit.adapt(scroll);

		Composite content = new Composite(scroll, SWT.NONE);
		content.setLayout(new FillLayout());
		scroll.setContent(content);

		final Text comment = toolkit.createText(content, null, SWT.BORDER | SWT.WRAP);

		Composite buttons = toolkit.createComposite(client);
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		buttons.setLayout(new RowLayout(SWT.HORIZONTAL));
		Button add = toolkit.createButton(buttons, ADD_BUTTON_TEXT, SWT.BORDER);
		// The writer is read once, when the section is built, and reused for every comment added
		// from it.
		final Person user = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
		add.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// Only an exactly empty box is skipped, so text made only of spaces still creates
				// a comment.
				if (!comment.getText().equals("")) {
					Transaction.withTransaction(new TransactionalCommand() {
						@Override
						public void doIt() {
							// The new comment receives its text, the work definition and the
							// writer, and this method keeps no reference to it.
							new Comment(comment.getText(), _input, user);
						}
					});
					// Clearing happens after the transaction call returns, so the text has already
					// been read when it is erased.
					comment.setText("");
				}
			}
		});

		Button clear = toolkit.createButton(buttons, CLEAR_BUTTON_TEXT, SWT.BORDER);
		clear.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				comment.setText("");
			}
		});
	}

}
