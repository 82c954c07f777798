// Replacement for Mylyn's TaskRepository (no registry serves it), written from its callers.
package org.eclipse.mylyn.tasks.core;

/**
 * A pass-through handle naming the repository tasks go to.
 */
public class TaskRepository {
	private final String _connectorKind;
	private final String _repositoryUrl;

	public TaskRepository(String connectorKind, String repositoryUrl) {
		_connectorKind = connectorKind;
		_repositoryUrl = repositoryUrl;
	}

	public String getConnectorKind() {
		return _connectorKind;
	}

	public String getRepositoryUrl() {
		return _repositoryUrl;
	}
}
