/*
 * Supplies a new render task on each get call, chosen by kind. Kind 0 builds a StaticRenderTask
 * from the owner's width, height, start and end times. Any other kind builds an AnimatedRenderTask
 * from width, height and duration and records it in the owner's task list. The owner's params are
 * always read, but the owner itself is passed to the task only when foreground is true.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class RenderTaskFactory implements SuppliedValueSource {
    public final RenderHost owner;
    public final String name;
    public final boolean foreground;
    public final byte kind;

    public RenderTaskFactory(RenderHost owner, String name, boolean foreground, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.foreground = foreground;
    }

    @Override
    public final RenderTask get() {
        switch (kind) {
            case 0: {
                RenderHost owner = foreground ? this.owner : null;
                RenderParams p = this.owner.params;
                Object type = StaticRenderTask.TYPE;
                return new StaticRenderTask(name, owner, p.width, p.height, p.startTime, p.endTime);
            }
            default: {
                RenderHost owner = foreground ? this.owner : null;
                RenderParams p = this.owner.params;
                Object type = AnimatedRenderTask.TYPE;
                AnimatedRenderTask task = new AnimatedRenderTask(name, owner, p.width, p.height, p.duration);
                // The owner keeps only weak references to the animated tasks it hands out
                this.owner.tasks.add(new WeakReference<>(task));
                return task;
            }
        }
    }
}
