/*
 * Matches an element when any clause's inner selector matches a node reached from that element
 * through its parent, its siblings or a pooled cursor. The constructor copies the clauses and
 * derives specificity and relativity from them. matches tries the clauses in order; after each
 * scan it returns any cursor to the cache shared through Clause and resets that clause's selector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class HasSelector extends Selector {
  public final int specificity;
  public final String selector;
  public final List clauses;
  public final boolean hasRelative;
  
  public HasSelector(String selector, ArrayList clauses) {
    super();
    this.selector = selector;
    this.clauses = Collections.unmodifiableList(new ArrayList<>(clauses));
    boolean hasRelative = false;
    int specificity = 0;
    for(Iterator i = clauses.iterator(); i.hasNext(); ) {
      Clause c = (Clause) i.next();
      hasRelative |= c.selector.isRelative();
      specificity += c.selector.getSpecificity();
    }
    this.hasRelative = hasRelative;
    // Summed clause specificities scaled by ten: clauses of 1 and 2 give 30.
    this.specificity = specificity *= 10;
  }
  
  @Override
  public final boolean matches(Element2 pseudo, Element2 element) {
    // In relative mode the caller's pseudo anchor is kept and a document is replaced by its root
    // element; otherwise the element itself becomes the anchor.
    if(this.relative) {
      if(element instanceof HtmlDocument) {
        element = element.getRootElement();
      }
      if(element == null) {
        return false;
      }
    }
    else
    {
      pseudo = element;
    }
    
    for(int i = 0; i < clauses.size(); ++i) {
      Clause clause = (Clause) clauses.get(i);
      final boolean pseudoRelative = clause.relative;
      final boolean direct = clause.direct;
      Selector clauseSelector = clause.selector;
      Node nextSubject = null;
      boolean matched = false;
      ScanCache cache = Clause.cache;
      final boolean cacheable = clause.cacheable;
      final boolean sibling = clause.sibling;
      
      // Start node: the parent for non-sibling clauses, or the element itself if cacheable and a
      // parent exists; for sibling clauses, the previous sibling when direct or neither cacheable
      // nor pseudo-relative, else the next sibling.
      if(!sibling)
      {
        nextSubject = element.getParentElement();
        if(cacheable && nextSubject != null) {
          nextSubject = element;
        }
      } else if(direct || !cacheable && !pseudoRelative) {
        nextSubject = element.getPreviousSiblingElement();
      } else {
        nextSubject = element.getNextSiblingElement();
      }
      
      if(nextSubject != null) {
        NodeCursor cursor = null;
        if(cacheable) {
          cursor = cache.acquire();
        }
        try {
          Node current = nextSubject;
          scan:
          while(current != null) {
            // The cursor is reseeded at every candidate; non-sibling clauses advance it once
            // before testing.
            if(cursor != null) {
              Class nodeType = cursor.type;
              if(nodeType.isInstance(current)) {
                cursor.typed = (Node) nodeType.cast(current);
              }
              cursor.current = current;
              cursor.origin = current;
              cursor.start = current;
              cursor.index = current.getIndex();
              if(!sibling) {
                cursor.next();
              }
            }
            
            // Walk the cursor (if any) before stepping to the next candidate node
            while(true) {
              // Each cursor.next() both advances and yields the node tested, so the loop runs
              // until a match or until hasNext() fails.
              if(clauseSelector.matches(pseudo, cursor != null ? cursor.next() : current, element)) {
                matched = true;
                break scan;
              }
              if(cursor != null && cursor.hasNext()) {
                continue;
              }
              break;
            }
            // Direct clauses and cacheable non-sibling clauses test one candidate only; the rest
            // keep stepping through siblings.
            if(!direct && (!cacheable || sibling)) {
              if(sibling && !cacheable && !pseudoRelative) {
                current = current.getPreviousSiblingElement();
              } else {
                current = current.getNextSiblingElement();
              }
            } else {
              current = null;
            }
          }
        }
        finally {
          // Runs even when matching throws, so the cursor goes back to the shared cache before the
          // next clause.
          if(cursor != null) {
            cache.release(cursor);
          }
          
          clauseSelector.reset();
        }
      }
      
      if(matched) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final int getSpecificity() {
    return specificity;
  }
  
  @Override
  public final boolean isRelative() {
    return hasRelative;
  }
  
  @Override
  public final void reset() {
    Iterator i = clauses.iterator();
    while(i.hasNext()) {
      Clause c = (Clause) i.next();
      c.selector.reset();
    }
  }
  
  @Override
  public final String toString() {
    String text = ":has(" + selector + ")";
    return text;
  }
}
