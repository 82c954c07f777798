/*
 * Holds the two to-many links of a WorkItemAtom: its WorkAssignment parts and its
 * DevelopmentEpisode episodes. Each link lives in a RelationList tied to a static DirectRelation.
 * Counts, lookups and iteration read the lists directly, while adds and removes go through the
 * relations WorkItemAtomParts and WorkItemAtomEpisodes. The static block builds each relation from
 * its role object and stores the inverse on WorkAssignment or DevelopmentEpisode, so both ends
 * share one relation pair.
 */
package pt.utl.ist.paws.core;

import dml.runtime.DirectRelation;
import dml.runtime.Role;

import net.sourceforge.landeria.stm.OJBFunctionalSetWrapper;
import net.sourceforge.landeria.stm.RelationList;

public abstract class WorkItemAtom_Base extends  WorkItem {
    
    /**
     * The protected constructor passes false to initInstance, while the OJB constructor further
     * down passes true; that flag is handed to every RelationList the object creates.
     */
    protected WorkItemAtom_Base() {
        super();
        initInstance(false);
    }
    
    public int getPartCount() {
        return this.part.size();
    }
    
    public boolean hasAnyPart() {
        return !this.part.isEmpty();
    }
    
    public boolean hasPart(pt.utl.ist.paws.core.WorkAssignment part) {
        return this.part.contains(part);
    }
    
    /**
     * Returns the field itself, not a copy, so callers see later changes. getPart returns the same
     * object typed as a List.
     */
    public java.util.Set<WorkAssignment> getPartSet() {
        return this.part;
    }
    
    /**
     * Changes go through the static relation rather than the list, and WorkItemAtom registers its
     * listener on that same relation object. The cast throws ClassCastException for any instance
     * that is not a WorkItemAtom.
     */
    public void addPart(pt.utl.ist.paws.core.WorkAssignment part) {
        WorkItemAtomParts.add((pt.utl.ist.paws.core.WorkItemAtom)this,part);
    }
    
    public void removePart(pt.utl.ist.paws.core.WorkAssignment part) {
        WorkItemAtomParts.remove((pt.utl.ist.paws.core.WorkItemAtom)this,part);
    }
    
    public java.util.List<WorkAssignment> getPart() {
        return this.part;
    }
    
    public OJBFunctionalSetWrapper get$part() {
        return null;
    }
    
    /**
     * Hands the wrapper to the list's setFromOJB together with the slot name "part", the same name
     * initInstance gives the list.
     */
    public void set$part(OJBFunctionalSetWrapper part) {
        this.part.setFromOJB(this,"part",part);
    }
    
    public java.util.Iterator<WorkAssignment> getPartIterator() {
        return this.part.iterator();
    }
    
    public int getEpisodeCount() {
        return this.episode.size();
    }
    
    public boolean hasAnyEpisode() {
        return !this.episode.isEmpty();
    }
    
    public boolean hasEpisode(pt.utl.ist.paws.core.DevelopmentEpisode episode) {
        return this.episode.contains(episode);
    }
    
    public java.util.Set<DevelopmentEpisode> getEpisodeSet() {
        return this.episode;
    }
    
    public void addEpisode(pt.utl.ist.paws.core.DevelopmentEpisode episode) {
        WorkItemAtomEpisodes.add((pt.utl.ist.paws.core.WorkItemAtom)this,episode);
    }
    
    public void removeEpisode(pt.utl.ist.paws.core.DevelopmentEpisode episode) {
        WorkItemAtomEpisodes.remove((pt.utl.ist.paws.core.WorkItemAtom)this,episode);
    }
    
    public java.util.List<DevelopmentEpisode> getEpisode() {
        return this.episode;
    }
    
    public OJBFunctionalSetWrapper get$episode() {
        return null;
    }
    
    public void set$episode(OJBFunctionalSetWrapper episode) {
        this.episode.setFromOJB(this,"episode",episode);
    }
    
    public java.util.Iterator<DevelopmentEpisode> getEpisodeIterator() {
        return this.episode.iterator();
    }
    
    /**
     * The object counts as disconnected only when WorkItem's check passes and both lists are
     * empty. The super call comes first, so a failure there skips the local checks.
     */
    protected boolean checkDisconnected() {
        if (!super.checkDisconnected()) return false;
        if (this.hasAnyPart()) return false;
        if (this.hasAnyEpisode()) return false;
        return true;
    }
    
    /**
     * Builds objects from the OJB handle: initInstance() calls initInstance(true), unlike the
     * protected constructor above.
     */
    public WorkItemAtom_Base(org.apache.ojb.odmg.OJB ojb) {
        super(ojb);
        initInstance();
    }
    
    /**
     * Public and static, assigned only by the static block below. WorkItemAtom's own static block
     * can call addListener on it because superclass initialization finishes before a subclass
     * initializes.
     */
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.WorkItemAtom, pt.utl.ist.paws.core.WorkAssignment> WorkItemAtomParts;
    
    private RelationList<WorkItemAtom,WorkAssignment> part;
    
    public static dml.runtime.DirectRelation<pt.utl.ist.paws.core.WorkItemAtom, pt.utl.ist.paws.core.DevelopmentEpisode> WorkItemAtomEpisodes;
    
    private RelationList<WorkItemAtom,DevelopmentEpisode> episode;
    
    private void initInstance() {
        initInstance(true);
    }
    
    /**
     * Reads WorkItemAtom.WorkItemAtomParts, which is the static field declared in this class.
     * Class initialization always runs before any constructor, so the relations already exist
     * here.
     */
    private void initInstance(boolean allocateOnly) {
        this.part = new RelationList<WorkItemAtom, WorkAssignment>((WorkItemAtom)this,WorkItemAtom.WorkItemAtomParts,"part",allocateOnly);
        this.episode = new RelationList<WorkItemAtom, DevelopmentEpisode>((WorkItemAtom)this,WorkItemAtom.WorkItemAtomEpisodes,"episode",allocateOnly);
    }
    
    /**
     * getSet reaches the private list by casting to WorkItemAtom_Base. getInverseRole names
     * WorkAssignment's workItem role as the other end of the parts link.
     */
    public static dml.runtime.RoleMany<WorkItemAtom,WorkAssignment> role$$part = new dml.runtime.RoleMany<WorkItemAtom,WorkAssignment>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.WorkAssignment> getSet(pt.utl.ist.paws.core.WorkItemAtom obj) {
            return ((WorkItemAtom_Base)obj).part;
        }
        
        public Role<WorkAssignment,WorkItemAtom> getInverseRole() {
            return WorkAssignment.role$$workItem;
        }
        
    };
    
    public static dml.runtime.RoleMany<WorkItemAtom,DevelopmentEpisode> role$$episode = new dml.runtime.RoleMany<WorkItemAtom,DevelopmentEpisode>() {
        public dml.runtime.RelationBaseSet<pt.utl.ist.paws.core.DevelopmentEpisode> getSet(pt.utl.ist.paws.core.WorkItemAtom obj) {
            return ((WorkItemAtom_Base)obj).episode;
        }
        
        public Role<DevelopmentEpisode,WorkItemAtom> getInverseRole() {
            return DevelopmentEpisode.role$$workItem;
        }
        
    };
    
    static {
        // Static initializers run in textual order, so this block must stay after role$$part and
        // role$$episode are assigned; moved above them, it would pass null roles.
        WorkItemAtomParts = new DirectRelation(role$$part);
        // Each inverse relation is stored on the class at the other end, giving WorkAssignment and
        // DevelopmentEpisode their own handle on the same link.
        WorkAssignment.WorkItemAtomParts = WorkItemAtomParts.getInverseRelation();
        WorkItemAtomEpisodes = new DirectRelation(role$$episode);
        DevelopmentEpisode.WorkItemAtomEpisodes = WorkItemAtomEpisodes.getInverseRelation();
    }
    
}
