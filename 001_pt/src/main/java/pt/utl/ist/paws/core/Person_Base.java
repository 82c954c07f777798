/*
 * Holds the persistent state of a person: four text attributes, a root-object key, a
 * concrete-class name, one link to the root object and eight to-many links. Each scalar slot lives
 * in a VBox that is read with get and written with put, while the $-named setters write through
 * setFromOJB instead. Each to-many link is a RelationList tied to one of the static relation
 * objects, and add and remove calls go through those relations, not the lists. The static roles
 * and relations have to exist before any instance is built, because initInstance hands them to
 * each RelationList. readSlotsFromResultSet fills the scalar boxes from a database row.
 */
package pt.utl.ist.paws.core;

import dml.runtime.ConsistencyChecks;
import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.RelationBaseSet;
import dml.runtime.Role;
import dml.runtime.RoleMany;
import dml.runtime.RoleOneFenix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jvstm.cps.ConsistencyPredicate;

import net.sourceforge.landeria.domain.DomainObject;
import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.persistenceTier.ResultSetReader;
import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;
import net.sourceforge.landeria.stm.VBox;

import org.apache.ojb.odmg.OJB;

import pt.utl.ist.paws.log.Log;

/**
 * Every concrete instance must also be a Person, because the roles, the relation calls and
 * initInstance all cast this to Person.
 */
public abstract class Person_Base extends  DomainObject {
    
	
    /**
     * Single-valued role from a person to the root object. getBox exposes the person's box, setFk
     * writes the link's key into keyRootDomainObject, and the inverse is the root object's person
     * role.
     */
    public static RoleOneFenix<pt.utl.ist.paws.core.Person, RootDomainObject> role$$rootDomainObject = new RoleOneFenix<pt.utl.ist.paws.core.Person, RootDomainObject>("rootDomainObject") {
    		public VBox<RootDomainObject> getBox(Person o1) { return ((Person_Base)o1).rootDomainObject; }
    		

    		// Keeps the stored key in step with the link whenever the role is asked to set it.
    		public void setFk(Person o1, Integer newFk) { o1.setKeyRootDomainObject(newFk); }

    		public Role<RootDomainObject, Person> getInverseRole() { return RootDomainObject.role$$person; }
    	};
    /**
     * There is one to-many role per link. Each getSet returns the person's RelationList for that
     * link, and getInverseRole names the role on the other class that points back. The
     * DirectRelation objects below are built from these roles.
     */
    public static RoleMany<pt.utl.ist.paws.core.Person, WorkDefinition> role$$owned = new RoleMany<pt.utl.ist.paws.core.Person, WorkDefinition>() {
    		public RelationBaseSet<WorkDefinition> getSet(Person o1) { return ((Person_Base)o1).owned; }
    		public Role<WorkDefinition, Person> getInverseRole() { return WorkDefinition.role$$owner; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, Team> role$$team = new RoleMany<pt.utl.ist.paws.core.Person, Team>() {
    		public RelationBaseSet<Team> getSet(Person o1) { return ((Person_Base)o1).team; }
    		public Role<Team, Person> getInverseRole() { return Team.role$$member; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, WorkAssignment> role$$part = new RoleMany<pt.utl.ist.paws.core.Person, WorkAssignment>() {
    		public RelationBaseSet<WorkAssignment> getSet(Person o1) { return ((Person_Base)o1).part; }
    		public Role<WorkAssignment, Person> getInverseRole() { return WorkAssignment.role$$performer; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, Log> role$$log = new RoleMany<pt.utl.ist.paws.core.Person, Log>() {
    		public RelationBaseSet<Log> getSet(Person o1) { return ((Person_Base)o1).log; }
    		public Role<Log, Person> getInverseRole() { return Log.role$$person; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, DevelopmentDay> role$$workDay = new RoleMany<pt.utl.ist.paws.core.Person, DevelopmentDay>() {
    		public RelationBaseSet<DevelopmentDay> getSet(Person o1) { return ((Person_Base)o1).workDay; }
    		public Role<DevelopmentDay, Person> getInverseRole() { return DevelopmentDay.role$$executor; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, PawsRole> role$$role = new RoleMany<pt.utl.ist.paws.core.Person, PawsRole>() {
    		public RelationBaseSet<PawsRole> getSet(Person o1) { return ((Person_Base)o1).role; }
    		public Role<PawsRole, Person> getInverseRole() { return PawsRole.role$$person; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, Comment> role$$comment = new RoleMany<pt.utl.ist.paws.core.Person, Comment>() {
    		public RelationBaseSet<Comment> getSet(Person o1) { return ((Person_Base)o1).comment; }
    		public Role<Comment, Person> getInverseRole() { return Comment.role$$writer; }
    	};
    public static RoleMany<pt.utl.ist.paws.core.Person, DevelopmentEpisode> role$$episode = new RoleMany<pt.utl.ist.paws.core.Person, DevelopmentEpisode>() {
    		public RelationBaseSet<DevelopmentEpisode> getSet(Person o1) { return ((Person_Base)o1).episode; }
    		public Role<DevelopmentEpisode, Person> getInverseRole() { return DevelopmentEpisode.role$$executor; }
    	};
	/* RootDomainObject.person with inverse role rootDomainObject */
		public static Relation<pt.utl.ist.paws.core.Person,RootDomainObject> PersonRootDomainObject;
	/* WorkDefinition.owner with inverse role owned */
		public static DirectRelation<pt.utl.ist.paws.core.Person,WorkDefinition> PersonOwnedWorkDefinitions = new DirectRelation<pt.utl.ist.paws.core.Person,WorkDefinition>( pt.utl.ist.paws.core.Person.role$$owned);
	/* Team.member with inverse role team */
		public static Relation<pt.utl.ist.paws.core.Person,Team> TeamMembers;
	/* WorkAssignment.performer with inverse role part */
		public static DirectRelation<pt.utl.ist.paws.core.Person,WorkAssignment> PersonAssignedWorkItems;
	/* Log.person with inverse role log */
		public static DirectRelation<pt.utl.ist.paws.core.Person,Log> LogPerson;
	/* DevelopmentDay.executor with inverse role workDay */
		public static DirectRelation<pt.utl.ist.paws.core.Person,DevelopmentDay> PersonExecutedDevelopmentDays;
	/* PawsRole.person with inverse role role */
		public static Relation<pt.utl.ist.paws.core.Person,PawsRole> PersonRoles;
	/* Comment.writer with inverse role comment */
		public static DirectRelation<pt.utl.ist.paws.core.Person,Comment> PersonComments;
	/* DevelopmentEpisode.executor with inverse role episode */
		public static DirectRelation<pt.utl.ist.paws.core.Person,DevelopmentEpisode> PersonExecutedDevelopmentEpisodes;
	static {
		// Builds a DirectRelation for each to-many link from its role and stores its inverse in
		// the matching static field of the other class. This runs after the role fields are set,
		// which their earlier textual position guarantees. PersonOwnedWorkDefinitions is created
		// at its declaration, so only its inverse is stored here. PersonRootDomainObject,
		// TeamMembers and PersonRoles are not assigned in this class.
		WorkDefinition.PersonOwnedWorkDefinitions = PersonOwnedWorkDefinitions.getInverseRelation();
		PersonAssignedWorkItems = new DirectRelation<pt.utl.ist.paws.core.Person,WorkAssignment>( pt.utl.ist.paws.core.Person.role$$part);
		WorkAssignment.PersonAssignedWorkItems = PersonAssignedWorkItems.getInverseRelation();
		LogPerson = new DirectRelation<pt.utl.ist.paws.core.Person,Log>( pt.utl.ist.paws.core.Person.role$$log);
		Log.LogPerson = LogPerson.getInverseRelation();
		PersonExecutedDevelopmentDays = new DirectRelation<pt.utl.ist.paws.core.Person,DevelopmentDay>( pt.utl.ist.paws.core.Person.role$$workDay);
		DevelopmentDay.PersonExecutedDevelopmentDays = PersonExecutedDevelopmentDays.getInverseRelation();
		PersonComments = new DirectRelation<pt.utl.ist.paws.core.Person,Comment>( pt.utl.ist.paws.core.Person.role$$comment);
		Comment.PersonComments = PersonComments.getInverseRelation();
		PersonExecutedDevelopmentEpisodes = new DirectRelation<pt.utl.ist.paws.core.Person,DevelopmentEpisode>( pt.utl.ist.paws.core.Person.role$$episode);
		DevelopmentEpisode.PersonExecutedDevelopmentEpisodes = PersonExecutedDevelopmentEpisodes.getInverseRelation();
	}

    /**
     * Scalar slots, each a VBox created in initInstance. Every read and write passes the owning
     * object and the slot name along with the value.
     */
    private VBox<String> username;
        
    private VBox<String> password;
        
    private VBox<String> name;
        
    private VBox<String> email;
        
    /**
     * Foreign key of the root link. It is written through role$$rootDomainObject.setFk or
     * setKeyRootDomainObject, and loaded from the KEY_ROOT_DOMAIN_OBJECT column.
     */
    private VBox<Integer> keyRootDomainObject;
        
    /**
     * The no-argument constructor sets this to the runtime class name, and it is reloaded from the
     * OJB_CONCRETE_CLASS column.
     */
    private VBox<String> ojbConcreteClass;
        
    /**
     * Box behind the single root link. It is set through the relation or set$rootDomainObject,
     * never by readSlotsFromResultSet.
     */
    private VBox<RootDomainObject> rootDomainObject;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,WorkDefinition> owned;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,Team> team;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,WorkAssignment> part;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,Log> log;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,DevelopmentDay> workDay;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,PawsRole> role;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,Comment> comment;
        
    // An inter-relation slot
    
    private RelationList<pt.utl.ist.paws.core.Person,DevelopmentEpisode> episode;
                
    /**
     * Used by the OJB constructor, so every box and list is created with the reading flag true.
     */
    private void initInstance(){
       initInstance(true);
    }

    /**
     * Creates every box and relation list. It must run before any accessor, since all of them
     * dereference these fields. The flag goes to each box and list to mark whether the object is
     * being loaded or newly made. Only the rootDomainObject box gets true as its second argument.
     * Each RelationList is bound to this person, its relation object and its slot name.
     * TeamMembers and PersonRoles are passed with whatever value they hold at that moment.
     */
    private void initInstance(boolean readingFromOJB) {
    
        username   = VBox.makeNew(readingFromOJB, false);
        password   = VBox.makeNew(readingFromOJB, false);
        name   = VBox.makeNew(readingFromOJB, false);
        email   = VBox.makeNew(readingFromOJB, false);
        keyRootDomainObject   = VBox.makeNew(readingFromOJB, false);
        ojbConcreteClass   = VBox.makeNew(readingFromOJB, false);
        rootDomainObject   = VBox.makeNew(readingFromOJB, true);
        owned = new RelationList<pt.utl.ist.paws.core.Person,WorkDefinition>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.PersonOwnedWorkDefinitions,"owned",readingFromOJB);    	
    	team = new RelationList<pt.utl.ist.paws.core.Person,Team>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.TeamMembers,"team",readingFromOJB);    	
    	part = new RelationList<pt.utl.ist.paws.core.Person,WorkAssignment>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.PersonAssignedWorkItems,"part",readingFromOJB);    	
    	log = new RelationList<pt.utl.ist.paws.core.Person,Log>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.LogPerson,"log",readingFromOJB);    	
    	workDay = new RelationList<pt.utl.ist.paws.core.Person,DevelopmentDay>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.PersonExecutedDevelopmentDays,"workDay",readingFromOJB);    	
    	role = new RelationList<pt.utl.ist.paws.core.Person,PawsRole>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.PersonRoles,"role",readingFromOJB);    	
    	comment = new RelationList<pt.utl.ist.paws.core.Person,Comment>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.PersonComments,"comment",readingFromOJB);    	
    	episode = new RelationList<pt.utl.ist.paws.core.Person,DevelopmentEpisode>((pt.utl.ist.paws.core.Person)this,pt.utl.ist.paws.core.Person.PersonExecutedDevelopmentEpisodes,"episode",readingFromOJB);    	
    }
    
            
    /**
     * Creates a new person rather than loading one, so the boxes are made with the flag false. It
     * then records the runtime class name: an instance of class pt.utl.ist.paws.core.Person stores
     * exactly that string. The setter has to follow initInstance, because it writes into a box
     * that initInstance creates.
     */
    protected  Person_Base (){
    	super();
        initInstance(false);
        setOjbConcreteClass(this.getClass().getName());
    }
    
    
    /**
     * Plain getter. get$username below reads the same box in the same way.
     */
    public String getUsername(){
    	return this.username.get(this, "username");
    }

    public String get$username(){
    	return this.username.get(this, "username");
    }
    
    /**
     * Plain setter using put. set$username below writes the same box through setFromOJB instead.
     */
    public void setUsername(String username){
        this.username.put(this, "username", username);
    }

    public void set$username(String username){
        this.username.setFromOJB(this, "username", username);
    }
    
    public String getPassword(){
    	return this.password.get(this, "password");
    }

    public String get$password(){
    	return this.password.get(this, "password");
    }
    
    public void setPassword(String password){
        this.password.put(this, "password", password);
    }

    public void set$password(String password){
        this.password.setFromOJB(this, "password", password);
    }
    
    public String getName(){
    	return this.name.get(this, "name");
    }

    public String get$name(){
    	return this.name.get(this, "name");
    }
    
    public void setName(String name){
        this.name.put(this, "name", name);
    }

    public void set$name(String name){
        this.name.setFromOJB(this, "name", name);
    }
    
    public String getEmail(){
    	return this.email.get(this, "email");
    }

    public String get$email(){
    	return this.email.get(this, "email");
    }
    
    public void setEmail(String email){
        this.email.put(this, "email", email);
    }

    public void set$email(String email){
        this.email.setFromOJB(this, "email", email);
    }
    
    /**
     * The key can change either here or through the root role's setFk; both paths write the same
     * box.
     */
    public Integer getKeyRootDomainObject(){
    	return this.keyRootDomainObject.get(this, "keyRootDomainObject");
    }

    public Integer get$keyRootDomainObject(){
    	return this.keyRootDomainObject.get(this, "keyRootDomainObject");
    }
    
    public void setKeyRootDomainObject(Integer keyRootDomainObject){
        this.keyRootDomainObject.put(this, "keyRootDomainObject", keyRootDomainObject);
    }

    public void set$keyRootDomainObject(Integer keyRootDomainObject){
        this.keyRootDomainObject.setFromOJB(this, "keyRootDomainObject", keyRootDomainObject);
    }
    
    public String getOjbConcreteClass(){
    	return this.ojbConcreteClass.get(this, "ojbConcreteClass");
    }

    public String get$ojbConcreteClass(){
    	return this.ojbConcreteClass.get(this, "ojbConcreteClass");
    }
    
    /**
     * Called by the no-argument constructor with the runtime class name.
     */
    public void setOjbConcreteClass(String ojbConcreteClass){
        this.ojbConcreteClass.put(this, "ojbConcreteClass", ojbConcreteClass);
    }

    public void set$ojbConcreteClass(String ojbConcreteClass){
        this.ojbConcreteClass.setFromOJB(this, "ojbConcreteClass", ojbConcreteClass);
    }
    
    public RootDomainObject getRootDomainObject(){
    	return this.rootDomainObject.get(this, "rootDomainObject");
    }

    
    /**
     * Routes through the PersonRootDomainObject relation rather than the box, so the link is
     * handled as one side of a role pair. removeRootDomainObject reuses this method with null.
     */
    public void setRootDomainObject(RootDomainObject rootDomainObject){
        PersonRootDomainObject.add((pt.utl.ist.paws.core.Person)this,rootDomainObject);
    }
    /**
     * True exactly when the root link box currently holds a non-null value.
     */
    public boolean hasRootDomainObject(){
    	 if(getRootDomainObject() != null) return true;
    	 return false;
    }

    public void removeRootDomainObject(){
    	setRootDomainObject(null);
    }


    public RootDomainObject get$rootDomainObject(){
    	return this.rootDomainObject.get(this, "rootDomainObject");
    }


    /**
     * Writes the box directly, bypassing the relation that setRootDomainObject uses.
     */
    public void set$rootDomainObject(RootDomainObject rootDomainObject){
        this.rootDomainObject.setFromOJB(this, "rootDomainObject", rootDomainObject);
    }
        
    /**
     * Count, emptiness and membership queries read the owned RelationList directly. The same group
     * of accessors repeats for each of the eight links that follow.
     */
    public  int getOwnedCount() {
    	return this.owned.size();
    }
    public  boolean hasAnyOwned() {
    	return !this.owned.isEmpty();
    }
    public  boolean hasOwned(pt.utl.ist.paws.core.WorkDefinition owned) {
    	return this.owned.contains(owned);
    }
    /**
     * Returns the backing RelationList itself, not a copy, typed as a Set. getOwned returns the
     * same object typed as a List.
     */
    public  Set<pt.utl.ist.paws.core.WorkDefinition> getOwnedSet() {
    	return this.owned;
    }

    
	/**
	 * The change goes through PersonOwnedWorkDefinitions, the relation built from role$$owned,
	 * whose inverse is the work definition's owner role. It does not edit the list directly.
	 */
	public void addOwned(pt.utl.ist.paws.core.WorkDefinition owned){    	
        PersonOwnedWorkDefinitions.add((pt.utl.ist.paws.core.Person)this,owned);
    }
    
    
		public void removeOwned(pt.utl.ist.paws.core.WorkDefinition owned){
        PersonOwnedWorkDefinitions.remove((pt.utl.ist.paws.core.Person)this,owned);
    }
    	public List<pt.utl.ist.paws.core.WorkDefinition> getOwned(){
    		return this.owned;
    	}
    	
	    public OJBFunctionalSetWrapper get$owned(){
            return null;
	    }
    	
        /**
         * Fills the owned list from an OJB set wrapper through setFromOJB, passing the slot name.
         */
        public void set$owned(OJBFunctionalSetWrapper owned){
            this.owned.setFromOJB(this, "owned", owned);    		
   		}
    	
    	/**
    	 * Iterates the live list, not a snapshot.
    	 */
    	public Iterator<pt.utl.ist.paws.core.WorkDefinition> getOwnedIterator(){
    		return this.owned.iterator();
    	}
    
        
    public  int getTeamCount() {
    	return this.team.size();
    }
    public  boolean hasAnyTeam() {
    	return !this.team.isEmpty();
    }
    public  boolean hasTeam(pt.utl.ist.paws.core.Team team) {
    	return this.team.contains(team);
    }
    public  Set<pt.utl.ist.paws.core.Team> getTeamSet() {
    	return this.team;
    }

    
	/**
	 * Team links go through TeamMembers, which this class never assigns, so that field must be set
	 * before this is called.
	 */
	public void addTeam(pt.utl.ist.paws.core.Team team){    	
        TeamMembers.add((pt.utl.ist.paws.core.Person)this,team);
    }
    
    
		public void removeTeam(pt.utl.ist.paws.core.Team team){
        TeamMembers.remove((pt.utl.ist.paws.core.Person)this,team);
    }
    	public List<pt.utl.ist.paws.core.Team> getTeam(){
    		return this.team;
    	}
    	
	    public OJBFunctionalSetWrapper get$team(){
            return null;
	    }
    	
        public void set$team(OJBFunctionalSetWrapper team){
            this.team.setFromOJB(this, "team", team);    		
   		}
    	
    	public Iterator<pt.utl.ist.paws.core.Team> getTeamIterator(){
    		return this.team.iterator();
    	}
    
        
    public  int getPartCount() {
    	return this.part.size();
    }
    public  boolean hasAnyPart() {
    	return !this.part.isEmpty();
    }
    public  boolean hasPart(pt.utl.ist.paws.core.WorkAssignment part) {
    	return this.part.contains(part);
    }
    public  Set<pt.utl.ist.paws.core.WorkAssignment> getPartSet() {
    	return this.part;
    }

    
	/**
	 * Goes through PersonAssignedWorkItems, built in the static block from role$$part.
	 */
	public void addPart(pt.utl.ist.paws.core.WorkAssignment part){    	
        PersonAssignedWorkItems.add((pt.utl.ist.paws.core.Person)this,part);
    }
    
    
		public void removePart(pt.utl.ist.paws.core.WorkAssignment part){
        PersonAssignedWorkItems.remove((pt.utl.ist.paws.core.Person)this,part);
    }
    	public List<pt.utl.ist.paws.core.WorkAssignment> getPart(){
    		return this.part;
    	}
    	
	    public OJBFunctionalSetWrapper get$part(){
            return null;
	    }
    	
        public void set$part(OJBFunctionalSetWrapper part){
            this.part.setFromOJB(this, "part", part);    		
   		}
    	
    	public Iterator<pt.utl.ist.paws.core.WorkAssignment> getPartIterator(){
    		return this.part.iterator();
    	}
    
        
    public  int getLogCount() {
    	return this.log.size();
    }
    public  boolean hasAnyLog() {
    	return !this.log.isEmpty();
    }
    public  boolean hasLog(Log log) {
    	return this.log.contains(log);
    }
    public  Set<Log> getLogSet() {
    	return this.log;
    }

    
	/**
	 * Log belongs to the log package rather than core. Its links go through LogPerson like the
	 * other direct relations.
	 */
	public void addLog(Log log){    	
        LogPerson.add((pt.utl.ist.paws.core.Person)this,log);
    }
    
    
		public void removeLog(Log log){
        LogPerson.remove((pt.utl.ist.paws.core.Person)this,log);
    }
    	public List<Log> getLog(){
    		return this.log;
    	}
    	
	    public OJBFunctionalSetWrapper get$log(){
            return null;
	    }
    	
        public void set$log(OJBFunctionalSetWrapper log){
            this.log.setFromOJB(this, "log", log);    		
   		}
    	
    	public Iterator<Log> getLogIterator(){
    		return this.log.iterator();
    	}
    
        
    public  int getWorkDayCount() {
    	return this.workDay.size();
    }
    public  boolean hasAnyWorkDay() {
    	return !this.workDay.isEmpty();
    }
    public  boolean hasWorkDay(pt.utl.ist.paws.core.DevelopmentDay workDay) {
    	return this.workDay.contains(workDay);
    }
    public  Set<pt.utl.ist.paws.core.DevelopmentDay> getWorkDaySet() {
    	return this.workDay;
    }

    
	public void addWorkDay(pt.utl.ist.paws.core.DevelopmentDay workDay){    	
        PersonExecutedDevelopmentDays.add((pt.utl.ist.paws.core.Person)this,workDay);
    }
    
    
		public void removeWorkDay(pt.utl.ist.paws.core.DevelopmentDay workDay){
        PersonExecutedDevelopmentDays.remove((pt.utl.ist.paws.core.Person)this,workDay);
    }
    	public List<pt.utl.ist.paws.core.DevelopmentDay> getWorkDay(){
    		return this.workDay;
    	}
    	
	    public OJBFunctionalSetWrapper get$workDay(){
            return null;
	    }
    	
        public void set$workDay(OJBFunctionalSetWrapper workDay){
            this.workDay.setFromOJB(this, "workDay", workDay);    		
   		}
    	
    	public Iterator<pt.utl.ist.paws.core.DevelopmentDay> getWorkDayIterator(){
    		return this.workDay.iterator();
    	}
    
        
    public  int getRoleCount() {
    	return this.role.size();
    }
    public  boolean hasAnyRole() {
    	return !this.role.isEmpty();
    }
    public  boolean hasRole(pt.utl.ist.paws.core.PawsRole role) {
    	return this.role.contains(role);
    }
    public  Set<pt.utl.ist.paws.core.PawsRole> getRoleSet() {
    	return this.role;
    }

    
	/**
	 * Like TeamMembers, PersonRoles is not assigned in this class and must be set before roles are
	 * added or removed.
	 */
	public void addRole(pt.utl.ist.paws.core.PawsRole role){    	
        PersonRoles.add((pt.utl.ist.paws.core.Person)this,role);
    }
    
    
		public void removeRole(pt.utl.ist.paws.core.PawsRole role){
        PersonRoles.remove((pt.utl.ist.paws.core.Person)this,role);
    }
    	public List<pt.utl.ist.paws.core.PawsRole> getRole(){
    		return this.role;
    	}
    	
	    public OJBFunctionalSetWrapper get$role(){
            return null;
	    }
    	
        public void set$role(OJBFunctionalSetWrapper role){
            this.role.setFromOJB(this, "role", role);    		
   		}
    	
    	public Iterator<pt.utl.ist.paws.core.PawsRole> getRoleIterator(){
    		return this.role.iterator();
    	}
    
        
    public  int getCommentCount() {
    	return this.comment.size();
    }
    public  boolean hasAnyComment() {
    	return !this.comment.isEmpty();
    }
    public  boolean hasComment(pt.utl.ist.paws.core.Comment comment) {
    	return this.comment.contains(comment);
    }
    public  Set<pt.utl.ist.paws.core.Comment> getCommentSet() {
    	return this.comment;
    }

    
	/**
	 * Goes through PersonComments, whose inverse uses the comment's writer role.
	 */
	public void addComment(pt.utl.ist.paws.core.Comment comment){    	
        PersonComments.add((pt.utl.ist.paws.core.Person)this,comment);
    }
    
    
		public void removeComment(pt.utl.ist.paws.core.Comment comment){
        PersonComments.remove((pt.utl.ist.paws.core.Person)this,comment);
    }
    	public List<pt.utl.ist.paws.core.Comment> getComment(){
    		return this.comment;
    	}
    	
	    public OJBFunctionalSetWrapper get$comment(){
            return null;
	    }
    	
        public void set$comment(OJBFunctionalSetWrapper comment){
            this.comment.setFromOJB(this, "comment", comment);    		
   		}
    	
    	public Iterator<pt.utl.ist.paws.core.Comment> getCommentIterator(){
    		return this.comment.iterator();
    	}
    
        
    public  int getEpisodeCount() {
    	return this.episode.size();
    }
    public  boolean hasAnyEpisode() {
    	return !this.episode.isEmpty();
    }
    public  boolean hasEpisode(pt.utl.ist.paws.core.DevelopmentEpisode episode) {
    	return this.episode.contains(episode);
    }
    public  Set<pt.utl.ist.paws.core.DevelopmentEpisode> getEpisodeSet() {
    	return this.episode;
    }

    
	/**
	 * Goes through PersonExecutedDevelopmentEpisodes, whose inverse uses the episode's executor
	 * role.
	 */
	public void addEpisode(pt.utl.ist.paws.core.DevelopmentEpisode episode){    	
        PersonExecutedDevelopmentEpisodes.add((pt.utl.ist.paws.core.Person)this,episode);
    }
    
    
		public void removeEpisode(pt.utl.ist.paws.core.DevelopmentEpisode episode){
        PersonExecutedDevelopmentEpisodes.remove((pt.utl.ist.paws.core.Person)this,episode);
    }
    	public List<pt.utl.ist.paws.core.DevelopmentEpisode> getEpisode(){
    		return this.episode;
    	}
    	
	    public OJBFunctionalSetWrapper get$episode(){
            return null;
	    }
    	
        public void set$episode(OJBFunctionalSetWrapper episode){
            this.episode.setFromOJB(this, "episode", episode);    		
   		}
    	
    	public Iterator<pt.utl.ist.paws.core.DevelopmentEpisode> getEpisodeIterator(){
    		return this.episode.iterator();
    	}
    
        
    /**
     * Consistency predicate that requires the four text slots. It returns true unconditionally, so
     * any violation has to come from ConsistencyChecks.checkRequired itself. The key, the class
     * name and the links are not checked here.
     */
    @ConsistencyPredicate
	private boolean checkRequiredSlots() {
        ConsistencyChecks.checkRequired(this, "username", getUsername());
        ConsistencyChecks.checkRequired(this, "password", getPassword());
        ConsistencyChecks.checkRequired(this, "name", getName());
        ConsistencyChecks.checkRequired(this, "email", getEmail());
    	return true;
    }
    

        /* Checks that this object has no remaining relations */
	@Override
	protected boolean checkDisconnected() {
    	// Runs the superclass check first, then tests each link in turn. Any remaining root link
    	// or non-empty list makes the result false. For example, a person with one comment and
    	// nothing else passes every test until the comment check, which returns false.
    	if(!super.checkDisconnected()) return false;	                	if(hasRootDomainObject()) return false;	
    	if(hasAnyOwned()) return false;	
    	if(hasAnyTeam()) return false;	
    	if(hasAnyPart()) return false;	
    	if(hasAnyLog()) return false;	
    	if(hasAnyWorkDay()) return false;	
    	if(hasAnyRole()) return false;	
    	if(hasAnyComment()) return false;	
    	if(hasAnyEpisode()) return false;	
        return true;
    }            

    @Override
    protected void readSlotsFromResultSet(ResultSet rs, int txNumber) throws SQLException {
        // Superclass slots are read first, from the same row and with the same transaction number.
        super.readSlotsFromResultSet(rs, txNumber);
    
        // Text slots come from LONGVARCHAR columns and the key from an INTEGER column, and
        // persistentLoad stores each value with txNumber. Neither the root link nor any of the
        // eight lists is read from the row.
        username.persistentLoad(ResultSetReader.getFromLONGVARCHAR(rs, "USERNAME"), txNumber);
        password.persistentLoad(ResultSetReader.getFromLONGVARCHAR(rs, "PASSWORD"), txNumber);
        name.persistentLoad(ResultSetReader.getFromLONGVARCHAR(rs, "NAME"), txNumber);
        email.persistentLoad(ResultSetReader.getFromLONGVARCHAR(rs, "EMAIL"), txNumber);
        keyRootDomainObject.persistentLoad(ResultSetReader.getFromINTEGER(rs, "KEY_ROOT_DOMAIN_OBJECT"), txNumber);
        ojbConcreteClass.persistentLoad(ResultSetReader.getFromLONGVARCHAR(rs, "OJB_CONCRETE_CLASS"), txNumber);

    }
    
    /**
     * Constructor used for loading. It calls initInstance(), so every box and list is made with
     * the reading flag true. Unlike the no-argument constructor, it does not set ojbConcreteClass.
     */
    public  Person_Base (OJB ojb) {
        super(ojb);
        initInstance();
}
    
}
