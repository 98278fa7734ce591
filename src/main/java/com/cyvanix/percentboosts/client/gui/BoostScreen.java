/*
 * Builds a client screen where the player spends a percentage balance, read from the applier item
 * stack, on attribute boosts for either the player or a target item. The constructor records the
 * balance and copies the available attributes into an ordered list. init rebuilds every widget
 * from the scroll offsets and the showStats flag, so each change to those fields is followed by an
 * init call. Row buttons read the matching EditBox, send an ApplyBoostPacket to the server and
 * close the screen. In player mode a toggle swaps the editable rows for a read-only list of stored
 * boosts beside live attribute values.
 */
package com.cyvanix.percentboosts.client.gui;

import com.cyvanix.percentboosts.attribute.BoostManager;
import com.cyvanix.percentboosts.item.BoostApplierItem;
import com.cyvanix.percentboosts.network.ApplyBoostPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class BoostScreen extends Screen {

    private final ItemStack applierStack;
    private final ItemStack targetStack;
    /**
     * Selects item mode or player mode. It is sent in every packet, hides the stats toggle in item
     * mode, and skips the stored-boost lookup in item mode.
     */
    private final boolean forItem;
    /**
     * Read once in the constructor and never refreshed. Its only use beyond the label is the
     * client-side limit in applyFromField.
     */
    private int balance;
    /**
     * Index of the first entry shown in the edit view. mouseScrolled keeps it between 0 and
     * entries.size() minus maxVisible.
     */
    private int scrollOffset = 0;
    private final int maxVisible = 7;
    private final int maxStatsVisible = 11;
    private boolean showStats = false;
    private int statsScroll = 0;

    /**
     * Copied once so rows can be paged by index. The order follows the iteration order of
     * AVAILABLE_ATTRIBUTES.
     */
    private final List<Map.Entry<String, Holder<Attribute>>> entries;
    /**
     * Keyed by attribute display name. Because init clears it, it only ever holds boxes for the
     * rows currently visible, which is all applyFromField needs.
     */
    private final Map<String, EditBox> inputFields = new HashMap<>();

    // Tooltip text shown for each attribute's display name
    private static final Map<String, String> DESCRIPTIONS = new HashMap<>();
    static {
        // Keys must match AVAILABLE_ATTRIBUTES keys exactly. Any name without an entry falls back
        // to the default tooltip text in init.
        DESCRIPTIONS.put("Здоровье",                   "Увеличивает максимальное количество сердец.");
        DESCRIPTIONS.put("Урон",                        "Увеличивает урон в ближнем бою.");
        DESCRIPTIONS.put("Скорость атаки",             "Увеличивает скорость ударов.");
        DESCRIPTIONS.put("Сила отбрасывания",          "Увеличивает силу откидывания мобов.");
        DESCRIPTIONS.put("Сопротивление отбрасыванию", "Уменьшает откидывание.");
        DESCRIPTIONS.put("Броня",                       "Увеличивает защиту.");
        DESCRIPTIONS.put("Прочность брони",            "Увеличивает toughness брони.");
        DESCRIPTIONS.put("Удача",                       "Влияет на удачу.");
        DESCRIPTIONS.put("Скорость ходьбы",            "Увеличивает скорость ходьбы и бега.");
        DESCRIPTIONS.put("Скорость полёта",            "Влияет на скорость полёта.");
        DESCRIPTIONS.put("Скорость приседания",        "Увеличивает скорость приседания.");
        DESCRIPTIONS.put("Сила прыжка",                "Увеличивает высоту прыжка.");
        DESCRIPTIONS.put("Высота шага",                "Позволяет забираться выше без прыжка.");
        DESCRIPTIONS.put("Гравитация",                 "Изменяет гравитацию.");
        DESCRIPTIONS.put("Безопасная высота падения",  "Увеличивает безопасную высоту падения.");
        DESCRIPTIONS.put("Множитель урона от падения", "Меняет урон от падения.");
        DESCRIPTIONS.put("Эффективность движения",     "Общая эффективность передвижения.");
        DESCRIPTIONS.put("Эффективность в воде",       "Скорость в воде.");
        DESCRIPTIONS.put("Скорость копания",           "Скорость ломания блоков.");
        DESCRIPTIONS.put("Эффективность добычи",       "Эффективность добычи.");
        DESCRIPTIONS.put("Скорость добычи под водой",  "Скорость копания под водой.");
        DESCRIPTIONS.put("Дальность блоков",           "Дальность взаимодействия с блоками.");
        DESCRIPTIONS.put("Дальность мобов",            "Дальность взаимодействия с мобами.");
        DESCRIPTIONS.put("Размер",                     "Изменяет размер игрока.");
        DESCRIPTIONS.put("Время горения",              "Длительность горения.");
        DESCRIPTIONS.put("Сопротивление взрыву",       "Сопротивление отбрасыванию от взрывов.");
        DESCRIPTIONS.put("Урон размашистой атаки",     "Урон sweep-атаки.");
        DESCRIPTIONS.put("Макс. поглощение",           "Максимум жёлтых сердец.");
        DESCRIPTIONS.put("Бонус кислорода",            "Запас воздуха под водой.");
        DESCRIPTIONS.put("Множитель крита",            "Увеличивает урон и шанс критических ударов.");
        DESCRIPTIONS.put("Множитель опыта",            "Увеличивает получаемый опыт.");
        DESCRIPTIONS.put("Скорость использования",     "Ускоряет еду, зелья, луки.");
        DESCRIPTIONS.put("Скорость снарядов",          "Увеличивает скорость стрел и снарядов.");
        DESCRIPTIONS.put("Урон снарядов",              "Увеличивает урон стрел.");
        DESCRIPTIONS.put("Урон по нежити",             "Дополнительный урон по нежити.");
        DESCRIPTIONS.put("Урон по боссам",             "Дополнительный урон по боссам.");
        DESCRIPTIONS.put("Стоимость зачарований",      "Меняет стоимость на наковальне.");
        DESCRIPTIONS.put("Стоимость ремонта",          "Меняет стоимость ремонта.");
    }

    public BoostScreen(ItemStack applierStack, ItemStack targetStack, boolean forItem) {
        super(Component.literal(forItem ? "Улучшение предмета" : "Улучшения игрока"));
        this.applierStack = applierStack;
        this.targetStack  = targetStack;
        this.forItem      = forItem;
        // Balance snapshot taken from the applier stack at the moment the screen opens.
        this.balance      = BoostApplierItem.getBalance(applierStack);
        this.entries      = new ArrayList<>();
        for (var e : BoostManager.AVAILABLE_ATTRIBUTES.entrySet())
            entries.add(Map.entry(e.getKey(), e.getValue()));
    }

    // Called from BoostApplierItem on the client only, so a dedicated server never loads client classes.
    public static void open(ItemStack applierStack, ItemStack targetStack, boolean forItem) {
        Minecraft.getInstance().setScreen(new BoostScreen(applierStack, targetStack, forItem));
    }

    @Override
    protected void init() {
        // init runs again on toggle, scroll and resize. Clearing the widgets and the boxes first
        // stops widgets from stacking, but it also resets any typed value to "0".
        clearWidgets();
        inputFields.clear();

        int cx        = this.width / 2;
        int startY    = 52;
        int rowHeight = 24;

        // A button with an empty action, used only as a label. The same pattern is used for the
        // title, attribute names, ids and stat lines.
        addRenderableWidget(Button.builder(
                        Component.literal("§eБаланс: " + balance + "%"), b -> {})
                .bounds(8, 8, 140, 20).build());

        String title = forItem ? "§bУлучшение предмета (×2)" : "§aУлучшения игрока";
        addRenderableWidget(Button.builder(Component.literal(title), b -> {})
                .bounds(cx - 110, 8, 180, 20).build());

        // The toggle exists only in player mode, so showStats stays false in item mode and the
        // stats branch is never reached there.
        if (!forItem) {
            addRenderableWidget(Button.builder(
                            Component.literal(showStats ? "§c← Назад" : "§eМои улучшения"),
                            b -> {
                                // Flipping the view resets the stats scroll and rebuilds the
                                // widgets so the other layout appears.
                                showStats   = !showStats;
                                statsScroll = 0;
                                init();
                            })
                    .bounds(cx + 80, 8, 120, 20).build());
        }

        if (!showStats) {
            // Shows one page of up to maxVisible rows. For example, a scrollOffset of 3 shows
            // entries 3 to 9, and the loop stops early when entries run out.
            for (int i = 0; i < maxVisible; i++) {
                int idx = i + scrollOffset;
                if (idx >= entries.size()) break;

                String name  = entries.get(idx).getKey();
                var    attr  = entries.get(idx).getValue();
                int    y     = startY + i * rowHeight;

                int currentBoost = 0;
                // Stored boosts are looked up only for the player. In item mode every row shows a
                // boost of 0.
                if (this.minecraft != null && this.minecraft.player != null && !forItem)
                    currentBoost = BoostManager.getStoredBoost(this.minecraft.player, name);

                // A plus sign is added only for positive values, because a negative int already
                // prints its minus. For example, 5 becomes "(+5%)" and -5 becomes "(-5%)". A zero
                // boost leaves the bare name.
                String displayName = currentBoost != 0
                        ? name + " §e(" + (currentBoost > 0 ? "+" : "") + currentBoost + "%)" : name;

                Button nameBtn = Button.builder(Component.literal(displayName), b -> {})
                        .bounds(cx - 200, y, 145, 20).build();
                String desc = DESCRIPTIONS.getOrDefault(name, "Нет описания.");
                nameBtn.setTooltip(Tooltip.create(Component.literal(desc)));
                addRenderableWidget(nameBtn);

                EditBox box = new EditBox(font, cx - 45, y, 50, 20, Component.literal(""));
                box.setValue("0");
                box.setMaxLength(6);
                // The filter accepts an optional leading minus followed by digits. Empty text and
                // a lone "-" pass the filter but fail parseInt later, which triggers the error
                // message. A maximum length of 6 keeps any accepted text within int range.
                box.setFilter(s -> s.matches("-?\\d*"));
                addRenderableWidget(box);
                inputFields.put(name, box);

                addRenderableWidget(Button.builder(Component.literal("§aOK"),
                                b -> applyFromField(name))
                        .bounds(cx + 12, y, 30, 20).build());

                addRenderableWidget(Button.builder(Component.literal("§eСброс"),
                                b -> sendReset(name))
                        .bounds(cx + 46, y, 48, 20).build());

                // Shows the registry path of the attribute's key, or "?" when the holder has no
                // key.
                String internalName = attr.unwrapKey()
                        .map(k -> k.location().getPath()).orElse("?");

                Button idBtn = Button.builder(
                                Component.literal("§8" + internalName), b -> {})
                        .bounds(cx + 98, y, 110, 20).build();

                addRenderableWidget(idBtn);
            }

        } else {
            // The stats view starts higher and steps 20 pixels per 18-pixel row, for up to
            // maxStatsVisible rows.
            int y = 45;

            if (this.minecraft != null && this.minecraft.player != null) {
                for(int i = 0; i < maxStatsVisible; i++) {
                    int idx = i + statsScroll;
                    if (idx >= entries.size()) break;

                    String name = entries.get(idx).getKey();
                    var attr = entries.get(idx).getValue(); // Holder<Attribute>

                    int boost = BoostManager.getStoredBoost(this.minecraft.player, name);

                    String currentVal = "?";
                    // getAttribute returns null when the player lacks that attribute, and the line
                    // then shows "?".
                    AttributeInstance attrInstance = this.minecraft.player.getAttribute(attr);

                    if (attrInstance != null) {
                        // Uses two decimals with the default locale, so the decimal separator can
                        // differ between clients.
                        currentVal = String.format("%.2f", attrInstance.getValue());
                    }

                    String line;
                    if (boost != 0) {
                        line = name + " §e" + (boost > 0 ? "+" : "") + boost + "% §7→ §f" + currentVal;
                    } else {
                        line = name + " §8(0%) §7→ §f" + currentVal;
                    }

                    Button statLabel = Button.builder(
                            Component.literal(line), b -> {}
                    ).bounds(cx - 160, y, 320, 18).build();
                    addRenderableWidget(statLabel);
                    y += 20;
                }
            }
        }

        addRenderableWidget(Button.builder(Component.literal("Закрыть"), b -> onClose())
                .bounds(cx - 100, this.height - 28, 80, 20).build());

        if (!showStats) {
            addRenderableWidget(Button.builder(Component.literal("§cСбросить всё"), b -> {
                        // Sends one reset packet for each available attribute, visible or not. The
                        // confirmation is shown locally right away, without waiting for a reply
                        // from the server.
                        for (String name : BoostManager.AVAILABLE_ATTRIBUTES.keySet())
                            PacketDistributor.sendToServer(
                                    new ApplyBoostPacket(name, 0, true, forItem));
                        if (this.minecraft != null && this.minecraft.player != null)
                            this.minecraft.player.displayClientMessage(
                                    Component.literal("§cВсе улучшения сброшены"), true);
                        onClose();
                    })
                    .bounds(cx + 20, this.height - 28, 110, 20).build());
        }
    }

    private void applyFromField(String name) {
        EditBox box = inputFields.get(name);
        if (box == null) return;
        try {
            // Surrounding spaces are trimmed. Text that still does not parse goes to the catch
            // block.
            int value = Integer.parseInt(box.getValue().trim());
            // A zero input is ignored silently and the screen stays open.
            if (value == 0) return;
            // Only the magnitude is checked against the balance snapshot. For example, with a
            // balance of 10, an input of -12 is refused and -8 is sent.
            if (Math.abs(value) > balance) {
                if (this.minecraft != null && this.minecraft.player != null)
                    this.minecraft.player.displayClientMessage(
                            Component.literal("§cНедостаточно процентов в балансе!"), true);
                return;
            }
            PacketDistributor.sendToServer(
                    new ApplyBoostPacket(name, value, false, forItem));
            // The screen closes after sending, so the stale balance snapshot is never reused.
            onClose();
        } catch (NumberFormatException e) {
            if (this.minecraft != null && this.minecraft.player != null)
                this.minecraft.player.displayClientMessage(
                        Component.literal("§cВведите число!"), true);
        }
    }

    /**
     * A reset is a packet with value 0 and the reset flag set.
     */
    private void sendReset(String name) {
        PacketDistributor.sendToServer(
                new ApplyBoostPacket(name, 0, true, forItem));
        onClose();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (showStats) {
            // The stats list pages by maxStatsVisible. For example, 20 entries allow statsScroll
            // to range from 0 to 9.
            int maxScroll = Math.max(0, entries.size() - maxStatsVisible);
            // A positive scrollY moves toward the start of the list and a negative one moves
            // toward the end. Both are clamped.
            if (scrollY > 0) statsScroll = Math.max(0, statsScroll - 1);
            else if (scrollY < 0) statsScroll = Math.min(maxScroll, statsScroll + 1);
            // Rebuilds the widgets so the new offset takes effect. The event is consumed in both
            // views.
            init();
            return true;
        }
        int maxScroll = Math.max(0, entries.size() - maxVisible);
        if (scrollY > 0) scrollOffset = Math.max(0, scrollOffset - 1);
        else if (scrollY < 0) scrollOffset = Math.min(maxScroll, scrollOffset + 1);
        init();
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Fills the whole screen with opaque black before super.render draws the widgets on top.
        graphics.fill(0, 0, this.width, this.height, 0xFF000000);
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
