// Stand-in for Minecraft 1.20.1's GoalSelector: every goal added counts as running.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class GoalSelector {

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(Goal goal) {
        goals.add(new WrappedGoal(goal));
    }

    public Stream<WrappedGoal> m_25386_() {
        return goals.stream();
    }
}
