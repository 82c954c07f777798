package pt.utl.ist.paws.common;

import org.eclipse.mylyn.tasks.core.TaskRepository;

import pt.utl.ist.paws.tools.PawsSettings;

/**
 * The common part of the bundle: the connection to the store, made on first use.
 */
public class PawsCommonPlugin {

	private static final PawsCommonPlugin _plugin = new PawsCommonPlugin();

	private PawsConnector _connector;

	private TaskRepository _repository;

	public static PawsCommonPlugin getDefault() {
		return _plugin;
	}

	/** The connector, opening the store and logging in on the first call. */
	public synchronized PawsConnector getConnector() {
		if (_connector == null) {
			_connector = new PawsConnector();
		}
		return _connector;
	}

	public PawsDomainManager getDomainManager() {
		return getConnector().getDomainManager();
	}

	public boolean isConnected() {
		return getConnector().isConnected();
	}

	/** The repository new tasks go to: the store the settings name. */
	public synchronized TaskRepository getCurrentRepository() {
		if (_repository == null) {
			_repository = new TaskRepository("paws", PawsSettings.get("paws.db.url"));
		}
		return _repository;
	}
}
