// Stand-in for Minecraft 1.20.1's client entry: loads the mod as Forge does, builds a small world and
// plays one frame for each line of standard input, printing what the frame showed.
package net.minecraft.client.main;

import com.example.teammanagement.alliance.AllianceManager;
import com.example.teammanagement.client.Keybinds;
import com.example.teammanagement.orders.TeamOrders;
import com.example.teammanagement.team.TeamManager;
import com.example.teammanagement.team.TeamRole;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {

    private static boolean modLoaded;

    /**
     * args is ignored, unlike Minecraft's client entry point, which parses launch options from it.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        loadMod();
        buildWorld();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            out.println("> " + line);
            frame(line, out);
            player.messages.forEach(message -> out.println("message: " + message));
            player.messages.clear();
            RenderSystem.FRAME_LOG.forEach(drawn -> out.println("  " + drawn));
            for (int team = 1; team <= 4; team++)
                out.println("server: team " + team + " order " + TeamOrders.getOrder(team) + ", lookout target "
                        + TeamOrders.getLookoutTarget(team));
        }
    }

    /**
     * What Forge does on the client, once: constructs the mod's @Mod class, registers each client
     * subscriber on the bus its annotation names, then asks for key mappings on the mod bus.
     */
    public static void loadMod() throws Exception {
        if (modLoaded)
            return;
        modLoaded = true;
        ClassLoader loader = Main.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("com/example/teammanagement"))) {
            Path dir = Path.of(url.toURI());
            Path root = dir.resolve("../../..").normalize();
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class))
                type.getConstructor().newInstance();
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's modid is not compared here, whereas Forge registers a subscriber
            // only for the mod whose id it names.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // Forge also posts its other mod-bus setup events, such as client setup, on this bus; none
        // of them are posted here.
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().keyMappings));
    }

    /**
     * Flat ground at y 64. The player leads team 1, with a zombie on its edge and a skeleton; a
     * villager leads team 2, allied to team 1; a creeper leads team 3, allied to team 1 but secretly
     * hostile to it; a spider leads team 4, allied to no one.
     */
    public static void buildWorld() {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel(64);
        mc.f_91074_ = new LocalPlayer(UUID.nameUUIDFromBytes("player".getBytes(StandardCharsets.UTF_8)));
        place(mc.f_91074_, 0, 0);
        mc.f_91074_.xRot = 20;
        join(mc.f_91074_, 1, TeamRole.LEADER);
        join(mob("zombie", 1.95F, 20, 12, 3, 5, new MeleeAttackGoal()), 1, TeamRole.EDGE);
        join(mob("skeleton", 1.99F, 20, 5, -3, 6), 1, TeamRole.MEMBER);
        join(mob("villager", 1.95F, 20, 15, 5, -4, new FollowMobGoal()), 2, TeamRole.LEADER);
        join(mob("creeper", 1.7F, 20, 18, -6, -3), 3, TeamRole.LEADER);
        join(mob("spider", 0.9F, 16, 10, 8, 8), 4, TeamRole.LEADER);
        AllianceManager.setAllied(1, 2);
        AllianceManager.setAllied(1, 3);
        AllianceManager.setSecretHostile(3, 1);
    }

    /**
     * One frame: presses the named keys (or turns the player), runs a client tick, then renders each
     * living entity other than the player, whose first-person view hides it, and the GUI.
     */
    public static void frame(String line, PrintStream out) throws ReflectiveOperationException {
        Minecraft mc = Minecraft.m_91087_();
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("look")) {
            try {
                mc.f_91074_.yRot = Float.parseFloat(words[1]);
                mc.f_91074_.xRot = Float.parseFloat(words[2]);
            } catch (RuntimeException e) {
                out.println("usage: look YAW PITCH");
            }
        } else {
            for (String word : words) {
                try {
                    if (!word.isEmpty())
                        ((KeyMapping) Keybinds.class.getField(word).get(null)).press();
                } catch (NoSuchFieldException e) {
                    out.println("unknown key: " + word);
                }
            }
        }
        // No game logic runs between the two phases, unlike Minecraft's tick, where the world
        // updates between START and END.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        RenderSystem.FRAME_LOG.clear();
        // Every living entity in the level is drawn, with none of the view culling that
        // Minecraft's renderer applies.
        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof LivingEntity living && entity != mc.f_91074_) {
                RenderSystem.log("render %s", entity.m_6095_());
                MinecraftForge.EVENT_BUS.post(
                        new RenderLivingEvent.Post<>(living, new PoseStack(), mc.m_91269_().m_110104_()));
            }
        }
        RenderSystem.log("render gui");
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new GuiGraphics()));
    }

    private static Mob mob(String id, float height, float maxHealth, float health, double x, double z,
            Goal... goals) {
        Mob mob = new Mob(new EntityType(id, height, height * 0.85F),
                UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)), maxHealth);
        mob.health = health;
        Arrays.stream(goals).forEach(mob.f_21345_::addGoal);
        place(mob, x, z);
        return mob;
    }

    private static void place(Entity entity, double x, double z) {
        entity.x = x;
        entity.y = 64;
        entity.z = z;
        Minecraft.m_91087_().f_91073_.addEntity(entity);
    }

    private static void join(LivingEntity entity, int teamId, TeamRole role) {
        TeamManager.join(entity.m_20148_(), teamId, role);
    }

    static class MeleeAttackGoal extends Goal {
    }

    static class FollowMobGoal extends Goal {
    }
}
