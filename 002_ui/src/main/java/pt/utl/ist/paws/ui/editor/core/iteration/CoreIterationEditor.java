/*
 * Abstract base for editors of an Iteration, built on WorkDefinitionEditor.
 */
package pt.utl.ist.paws.ui.editor.core.iteration;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.editor.core.workdefinition.WorkDefinitionEditor;

public abstract class CoreIterationEditor extends WorkDefinitionEditor<Iteration> {
}
