/**
 * Maps fixed integer ids to display strings for a game's item names, dialogue, help texts and
 * interface labels, all through one switch in getOutput. Each matched call assigns its string to
 * the single field output and returns that field, so that field is the only state an instance
 * keeps between calls. Matched ids need no call order, but an id with no case returns whatever the
 * previous matched call on the same instance stored, or an empty string on a new instance. The ids
 * fall into numeric bands by purpose, and several ids share identical text.
 */
public class Mystic3Text {
	/**
	 * Serves as both the result slot and the fallback value. Starting it as an empty string rather
	 * than null means an unmatched id on a fresh instance yields an empty string that can be
	 * concatenated or measured without a null check.
	 */
	private String output = "";

	/**
	 * Package-private and empty: all text sits in the switch, so construction does no setup beyond
	 * the initial empty output, and only classes in the same package can create an instance.
	 */
	Mystic3Text()
	{}

	/**
	 * Looks nr up in the switch and returns output. Because default does not assign, an id with no
	 * case returns the last matched text: getOutput(24) returns the dagger name, and a following
	 * getOutput(3) returns that same dagger name again. Negative ids behave the same way, since no
	 * case is negative.
	 */
	public String getOutput(int nr)
	{
		// The cases form loose bands: 1 for the title, 10 to 35 weapon names, 40 to 45 material
		// words, 50 to 70 armour and clothing, 80 to 85 weight words, 90 to 211 spoken lines, 260
		// to 299 hints and skill descriptions, 400 to 637 interface labels, 700 to 799 menu words,
		// 900 to 929 skill and stat names, 950 to 974 item names. Ids between cases, such as 36 or
		// 130, have no case.
		switch(nr)
		{
			// general texts
			case 1: output = "TES III: MORROWIND";
				break;
			// Unlike an unknown id, case 10 does assign: it stores an empty string, so the call
			// returns empty even right after an earlier match.
			case 10: output = "";
				break;
			// The weapon band is not sorted strictly by weapon kind: 16 names a dagger among the
			// swords and 22 a sabre among the axes, so the kind of a weapon cannot be inferred
			// from its id range alone.
			case 11: output = "Меч рыцаря";
				break;
			case 12: output = "Северный палаш";
				break;
			case 13: output = "Меч гоблина";
				break;
			case 14: output = "Боевая катана";
				break;
			case 15: output = "Меч Балморы";
				break;
			case 16: output = "Кинжал ординатора";
				break;
			case 17: output = "Ручной топор Вивека";
				break;
			case 18: output = "Легкий топор";
				break;
			case 19: output = "Хитиновый топор";
				break;
			case 20: output = "Боевой топор";
				break;
			case 21: output = "Стеклянный топор";
				break;
			case 22: output = "Сабля тьмы";
				break;
			case 23: output = "Короткий кинжал";
				break;
			case 24: output = "Кинжал";
				break;
			case 25: output = "Длинный кинжал";
				break;
			case 26: output = "Грубый кинжал";
				break;
			case 27: output = "Кинжал времени";
				break;
			case 28: output = "Гробовщик";
				break;
			case 29: output = "Короткий лук";
				break;
			case 30: output = "Длинный лук";
				break;
			case 31: output = "Боевой лук";
				break;
			case 32: output = "Военный лук";
				break;
			case 33: output = "Лук мастеров";
				break;
			case 34: output = "Лук Гнома";
				break;
			case 35: output = "Laser Gun";
				break;
			// The material words 40 to 45 carry no leading or trailing space, so any text built by
			// joining one to another string has to supply its own separator.
			case 40: output = "Железный";
				break;
			case 41: output = "Даэрический";
				break;
			case 42: output = "Эбонитовый";
				break;
			case 43: output = "Золото";
				break;
			case 44: output = "Платина";
				break;
			case 45: output = "Мистический";
				break;
			// Like case 10, case 50 opens its band with an empty string and overwrites any earlier
			// result.
			case 50: output = "";
				break;
			// Armour ids group by body slot: 51 to 58 body wear, 59 to 62 headgear, 63 to 66
			// gloves and 67 to 70 boots.
			case 51: output = "Одежда новичка";
				break;
			case 52: output = "Кожаная броня";
				break;
			case 53: output = "chain mail";
				break;
			case 54: output = "Броня мира";
				break;
			case 55: output = "Броня бойца";
				break;
			case 56: output = "Броня Балморы";
				break;
			case 57: output = "Броня ординатора";
				break;
			case 58: output = "Броня дракона";
				break;
			case 59: output = "Шляпа";
				break;
			case 60: output = "Шлем";
				break;
			case 61: output = "Шлем Мораг Тонг";
				break;
			case 62: output = "Шлем Кая";
				break;
			case 63: output = "Перчатки";
				break;
			case 64: output = "Кожаные перчатки тьмы";
				break;
			case 65: output = "Цепные перчатки";
				break;
			case 66: output = "Пластинные перчатки";
				break;
			case 67: output = "Ботинки";
				break;
			case 68: output = "Адские ботинки";
				break;
			case 69: output = "Пластинные ботинки";
				break;
			case 70: output = "Ботинки дракона";
				break;
			// The text of case 80 is also returned by 721, 736 and 738, so a returned string
			// cannot be mapped back to a unique id.
			case 80: output = "Нормально";
				break;
			case 81: output = "Сверхтяжолый";
				break;
			case 82: output = "Тяжелый";
				break;
			case 83: output = "Легкий";
				break;
			case 84: output = "ornamented";
				break;
			case 85: output = "enchanted";
				break;
			// Case 90 is a lone greeting; 100 to 108 read as one story arc in sequence: gathering
			// four stones, using the portal into the past, then travelling to the future before
			// the final fight.
			case 90: output = "Приветствую тебя, нордлинг! Говорят, твои дела идут замечательно!";
				break;
			case 100: output = "Мой друг, ситуация критическая. Наш Остров уже захвачен пожарными-демонами в северо-западных областях. Вы должны попутешествовать в прошлое и закрыть портал, когда еще это было возможно. ";
				break;
			case 101: output = "Мне нужно четыре Т-Камня, чтобы выполнить следующий шаг нашей задачи. С этими камнями я могу открыть портал в прошлое. Поговори с гражданами; они помогут вам с вашим поиском. ";
				break;
			case 102: output = "Очень хорошо. А вы, нордлинги, не так уж слабы! Между прочим: Вы можете уже использовать первый портал. ";
				break;
			case 103: output = "Еще два камня и мы сможем путешествовать в прошлое. Но торопись: ситуация становится хуже. ";
				break;
			case 104: output = "Последний камень отсутствует, чтобы активизировать портал в прошлое. ";
				break;
			case 105: output = "Телепорт теперь действует. Вы должны попутешествовать в прошлое и закрыть портал огненных демонов. ";
				break;
			case 106: output = "Ксарксас сделал это и открыл портал в будущее. Я боюсь, что он перенес себя много опасного оружия из будущего в наше время.";
				break;
			case 107: output = "Вы должны путешествовать в будущее и получить самое лучшее оборудование, прежде, чем вы посетите Ксарксаса в его крепости на севере. ";
				break;
			case 108: output = "Ваша последняя битва все еще впереди. Мои молитвы последует за вами... ";
				break;
			// Cases 110 to 136 hold side-quest lines; 130 has no case, and its absence from the
			// band leaves the previous result in place if it is requested.
			case 110: output = "А-а-а!!!! Гномы в моем погребе!! Их слишком много!";
				break;
			case 111: output = "Лидер гномов мертв? На самом деле, это хорошие новости! Возьмите это золото как вознаграждение за ваши старания! ";
				break;
			case 112: output = "Приветствую вас! Вы хотите взять мою собачку для прогулки? Вам понадобится этот ключ, но пожалуйста будьте с ним к шести вечера...";
				break;
			case 113: output = "Вы говорите это была не моя собачонка? Я удивился, почему он становился взрослым так быстрым. Меховые-звери, подобно этому, могут быть обнаружены в зоне на ближний восток... ";
				break;
			case 114: output = "Эти злые гномы украли мою коллекцию золотых чашек! Пожалуйста принеси все 5 частей мне. Они были фамильными сокровищами!...";
				break;
			case 115: output = "Благодарю вас, нордлинг.Замечательно. Все пять на своих местах. Возьмите это как небольшое вознаграждение... ";
				break;
			case 116: output = "Я охотник и я собираю меха. Если Вы можете принести мне 10 мехов, я дам Вам великодушное вознаграждение...";
				break;
			case 117: output = "Мило. Вот ваше вознаграждение. Принесите мне еще больше мехов, если вы сможете это. ";
				break;
			case 118: output = "Я поражен. Действительно. Возьмите этот символ охотника. Если ваши странствия отправят вас на запад, покажите его моему брату. Он капитан. ";
				break;
			// Unlike the fixed counts of five cups and ten furs earlier in this band, case 119
			// asks for ten of each item per trade.
			case 119: output = "Теперь вы настоящий охотник и теперь у вас куплю мех и когти. Каждые в количестве 10, конечно. ";
				break;
			case 120: output = "Когти? Фантастика! Возьмите это вознаграждение и принесите мне еще, если сможете. ";
				break;
			case 121: output = "*Крики* Я разрушен... Все, нажитое непосильным трудом...Все пропало... Пожалуйста оставьте меня одного... ";
				break;
			case 122: output = "Эти глупые дураки от деревни на север: Они купили мое страхование . *Громкий смех* Но нет единственный орк где-нибудь тут! *улыбается и считает золото*";
				break;
			case 123: output = "Я собираюсь купить дворец себе завтра... Я действительно не знаю как удовлетворяться всем этим золотом... ";
				break;
			case 124: output = "Эй, моряк. Если Вы были реальным охотником, я мог бы отправить вам к месту больших сокровищ. Но там слишком опасный для вас. ";
				break;
			case 125: output = "Эй, большой охотник. Вы готовые до небольшого путешествия? ";
				break;
			case 126: output = "Просто поговори со мной снова, когда вы захочете возвратиться. ";
				break;
			case 127: output = "Немного позже...";
				break;
			case 128: output = "Я охотник и я собираю яд-железы и яд-клыки. Я также куплю их за хорошую цену, если вы приносите мне 10 того или того. ";
				break;
			case 129: output = "Отлично. Вот ваше вознаграждение. Принесите мне еще.";
				break;
			case 131: output = "Наша деревня выходит за границы немедленно, поскольку мы не были подготовлены к атаке орков. Мы не имеем достаточно оружия и брони, когда орки атаковали нас. ";
				break;
			case 132: output = "Мы теперь попытаемся возвратится в безопасность. Благодарит за вашу помощь, мой друг. ";
				break;
			case 133: output = "Я Харалд трактирщик. Один раз здесь была масса торговцов, but the day I run short on booze was the day когда торговцы исчезали тоже. ";
				break;
			case 134: output = "Я Харалд трактирщик. Нет большой толпы здесь сегодня. ";
				break;
			case 135: output = "Я Харалд трактирщик. Получите сами хорошее место, если вы его можете найти. Мой кабак такой же полный как в своих наилучший день. ";
				break;
			case 136: output = "Я догадываюсь я полностью пьяный. *фу* Я даже не иметь идею, для того, чего я мог бы использовать этотим ключом... ";
				break;
			// Cases 150 to 156 cover the portal-part quest, 160 to 162 the hops supply, and 165 to
			// 177 the village defence, which asks for five weapon crates and ten armour crates.
			case 150: output = "Так, Вы ищете портал. К несчастью, он разбит на четыре части, которые спрятаны в четырех темницах на этом острове. Возвращайтесь, когда Вы обнаружили все четыре части. ";
				break;
			case 151: output = "Хорошо, Я соединю теперь 4 части. Возвращайтесь через 5 минут... *выполняет магический ритуал*";
				break;
			case 152: output = "Время пришло. Встречайте меня у портала демонов, и мы сможем остановить их нашествие.";
				break;
			case 153: output = "Хорошо, Теперь я уничтожу  этот источник зла. *Он громко смеётся*";
				break;
			case 154: output = "Портал закрыт. Нам нужно обсуждать нашу дальнейшую процедуру.";
				break;
			case 155: output = "Нам нужно останавливать Ксарксаса. Вам нужно путешествовать в ваше время и уничтожать его там. Этот ключ будет нужен, чтобы получить доступ к его крепости. ";
				break;
			case 156: output = "Поторопитесь, мой друг.";
				break;
			case 160: output = "Что за бедствие! У меня иссякает хмель. И если я не найду больше хмеля, все мои клиенты выйдут из-под контроля. ";
				break;
			case 161: output = "Вы должны принести мне хмелz. Столько хмельного сколько сможете. Я куплю все, Вы можете найти меня здесь. ";
				break;
			case 162: output = "Ещё хмеля!!! ";
				break;
			case 165: output = "О мой бог, вы носите символ орка убийцы! Вы должны помочь нам защитить деревню от армии орков. Пожалуйста, подойдите к военному штабу. На вас вся надежда!";
				break;
			case 166: output = "Деревня все еще не спасена. ";
				break;
			case 167: output = "Я думаю мы хорошо подготовлены к возможной атаке орков. Благодарю вас очень, мой друг. Возьми это как дар от нашей деревни. ";
				break;
			case 168: output = "Нам нужно по крайней мере 5 ящиков оружия для нашей милиции. Вы должны найти некоторые в темнице к северу этой деревни. Ключ, я дам вам, чтобы открыть дверь в темницу. ";
				break;
			case 169: output = "Еще один ящик! Я куплю, этот один у вас. ";
				break;
			case 170: output = "Это должно быть достаточно, но если вы найдете еще больше ящиков оружия то принесите их нам.  ";
				break;
			case 175: output = "Нам нужно по крайней мере 10 ящиков брони. Ключ, который я давал вам открывает темницу на северном-западе. Вы должны пытаться найти ящики там. ";
				break;
			// Case 176 repeats the text of 169 word for word, one line for each crate type.
			case 176: output = "Еще один ящик! Я куплю, этот один у вас. ";
				break;
			case 177: output = "Это должно хватить, но если Вы находите еще ящики брони, пожалуйста перенесите их нам. ";
				break;
			// Cases 180 to 183 belong to the laser-weapon upgrade, 185 is the final opponent's
			// speech and 199 is the closing text.
			case 180: output = "Я - эксперт в лазерном оружии. Я могу модифицировать ваше лазерное оружие с помощью силовых модулей.";
				break;
			case 181: output = "Вы несете хорошее оружие. Вероятно Вы ищете энергетические клетки и силовые модули в лагере оружия на крайнем севере. ";
				break;
			case 182: output = "Ваше оружие теперь немного лучше с прикладным силовым модулем. Если вы находите еще силовые модули, я могу приложить их тоже. ";
				break;
			case 183: output = "Вы несете действительно могущественное оружие. Не делаете беспорядка с этой вещью. Я наблюдаю за вас... ";
				break;
			case 185: output = "Я Ксарксас и ты малый червь хочешь убивать меня? Нелепо... Я смеюсь над смертью. Ты уже мертв... Робот, убить его! ";
				break;
			case 199: output = "Труп Ксарксаса лежит безжизненно на холодном полу, тогда как вы оставляете эти холлы в плавающей сфере...Снова мистические острова спасены вашими руками. Мир возвращается... КОНЕЦ";
				break;
			// Cases 200 to 211 are location hints; 202 and 203 differ only in small wording
			// changes, so a caller gets nearly the same sentence from either.
			case 200: output = "Вы можете найти ваш первый Т-Камень у гномов на западе. Там Вы должны начать ваш поиск. Они вероятно спрятали это в своей темнице на самом низком уровне. ";
				break;
			case 201: output = "Другой Т-Камень у пауков на северо-западе. Вы должны поискать это в глубинах их пещеры где их королева. ";
				break;
			case 202: output = "Т-Камень захватили, когда-то принадлежало этой деревне и было приведено это на их крепость на крайнем севере-западе. Это будет длинным путешествием, мой друг. ";
				break;
			case 203: output = "Т-Камень захватили, когда-то он принадлежал этой деревне и было приведен это на их крепость на крайнем северо-западе. Это будет длинным путешествием, мой друг. ";
				break;
			case 204: output = "Это поиск-зона. Каждый раз когда вы возвращаете сюда, всегда найдется новая жертва для вас. ";
				break;
			case 205: output = "Вы полностью излечены, мой друг. Теперь идите и делайте что-то полезное...";
				break;
			case 206: output = "Там в доме - проход в крепости Ксарсаса. Люди говорят, что он заделал это 2 мистическими замками, так что вам нужны ключи, чтобы пройти к нему. ";
				break;
			case 207: output = "Это старый лагерь оружия города. Вы могли бы пойти вниз, но Вы имеете привычку находить что-нибудь интересно кроме мехового-зверя. ";
				break;
			case 208: output = "Эта область была эвакуирована после большой катастрофы.";
				break;
			case 209: output = "The security robots in the weapon camp are running totally nuts down there. I would recommend not to go down there, until the maintainance guys take care of that problem. ";
				break;
			case 210: output = "Хороший отправной пункт для вашего поиска телепорт в лесе пауков. На севере зоны, запада и юга этого вы найдете пещеры, где я верю, что части портала могут быть обнаружены. ";
				break;
			case 211: output = "Есть пещера в зоне к северу северной деревни. Никто не был там долгое время, так может быть часть портала. ";
				break;
			// Cases 260 and 261 describe the portal's two directions, into the past and back to
			// the present.
			case 260: output = "Через портал, который Вы путешествуете в прошлое. ";
				break;
			case 261: output = "Через портал, который Вы путешествуете в настоящее. ";
				break;
			// Cases 271 to 279 are gameplay tips, several referring to keypad button numbers such
			// as 3 for the magic menu.
			case 271: output = "Вы можете обеспечить сами огненным кулаком и вспышкой огня как боевое оружие в вашем инвентаре, чтобы использовать их. ";
				break;
			case 272: output = "Вы можете обеспечить сами огненным ударом и огненным мячом как диапазонным оружие в вашем инвентаре, чтобы использовать их. ";
				break;
			case 273: output = "Пора посетить тренера. Вы можете найти его в доме в городе. ";
				break;
			case 274: output = "Тренер в городе может дать вам доступ к мощным способностям. Тренировка умения требует золото, нужно подготовка указывает и требует ваши атрибуты силы, ловкости, интеллекта или харизмы. ";
				break;
			case 275: output = "Профессиональное Откр. ящиков позволяет вам открывать закрытые ящики. Вам нужно 20 ловкости, чтобы тренировать это умение с тренером. Комбинация из 5x зеленых открытая ящик, если ваше умение будет достаточно высоким. ";
				break;
			case 276: output = "Вы можете активизировать способности лечить, молитва, волновое пламя и атака смерча из вашего волшебного меню (Кнопка 3). ";
				break;
			case 277: output = "Вы можете улучшить броню и оружие с помощю рун, если у них есть свободная щель. Выберитесь предпочтенный руну из вашего инвентаря затем выбирайте вещь в которую вы хотите вставить руну. ";
				break;
			case 278: output = "Вы можете выполнить боевую атаку стоя около врага и перемещая героя в врага. Атака будет остановлена когда вы отпустите кнопку или враг будет мертв.";
				break;
			case 279: output = "Вы получаете 10 Очков Улучшения, когда ваш герой продвигается на другой уровень. С ОУ вы можете тренировать свои атрибуты и способности с тренером в городе. ";
				break;
			// Skill descriptions 280 to 299 line up with skill names 900 to 919, so a description
			// id equals its name id minus 620: 917 names the fireball and 297 describes it, 900
			// names the sword skill and 280 describes it.
			case 280: output = "Увеличивает урон и атаку, + 15% для каждого поднятого уровня, если атака удовлетвориться мечом. Меч является пассивным умением. ";
				break;
			case 281: output = "Увеличивает урон и атаку, + 15% для каждого поднятого уровня, если атака удовлетвориться топором. Топор является пассивным умением. ";
				break;
			case 282: output = "Увеличивает урон и атаку, + 15% для каждого поднятого уровня, если атака удовлетвориться кинжалом. Кинжал является пассивным умением. ";
				break;
			case 283: output = "Увеличивает урон и атаку, + 15% для каждого поднятого уровня, если атака удовлетвориться луком. Лук является пассивным умением. ";
				break;
			case 284: output = "Могущ. Удар увеличивает физический ущерб с оружием до 10% для каждого повышения уровня. Маг. Удар является пассивным умением. ";
				break;
			case 285: output = "Критический удар делает огромным ущербом врагу. Шанс, чтобы нанести критический удар и ущерб возрастает с каждым поднатием уровня. Пассивное умение. ";
				break;
			case 286: output = "Регенерация излечивает потеряные жизни игрока временем. Скорость восстановления увеличения с каждым увеличением уровнем. Пассивное умение. ";
				break;
			case 287: output = "Манарег восстанавливает потеряную ману игрока скорее. Изучение этого умения необходимо для всех кому нужна мана. Эффективность и увеличение предела с каждым изученым уровнем. Пассивное умение. ";
				break;
			case 288: output = "Умение, чтобы открывать закрытые ящики. Более трудные ящики могут открываться на более высоком уровне.";
				break;
			case 289: output = "Это умение помогает вам получать лучшие цены за покупку или продажу товаров и оно также уменьшает цены за тренеровке у тренера. Пассивное умение. ";
				break;
			case 290: output = "Могущественная боевая атака, которая атакует всех врагов вокруг игрока. Может быть выбрано из волшебного меню (Кнопка 3). ";
				break;
			case 291: output = "Вы получает шанс  оглушать атакованного врага и причинить ему физический ущерба. Шанс оглушить и длительность возрастает с каждым поднятием уровня. Пассивное умение.";
				break;
			case 292: output = "Создает вокруг игрока оболочку, которая увеличивает защиту, огневую защиту или урон игрока. Выбирать в магическом меню.";
				break;
			case 293: output = "Лечит потеряние жизни. Может быть выбрано в волшебном меню (Кнопка 3). ";
				break;
			case 294: output = "Harms undead творения подобно скелетам и призракам с святым уроном. Может быть выбрано как боевое оружие в вашем оборудовании, чтобы использовать это. ";
				break;
			case 295: output = "Магический кулак огня повреждает вашего врага в борьбе. Может быть выбрано как боевое оружие в вашем инвентаре, которое нужно использоваться. ";
				break;
			case 296: output = "Стрела чистого огня повреждает вашего врага в поколебленной борьбе. Может быть выбрано как диапазонное боевое оружие в вашем инвентаре, которое нужно использоваться. ";
				break;
			case 297: output = "Большой шар огня взрывается около вашего врага и повреждает его и всех врагов в пределах большого дипазона. Может быть выбрано как диапазонное оружие в вашем инвентаре, которое нужно использоваться. ";
				break;
			case 298: output = "Вспышка огня стреляет по вашему неприятелю и повреждает его и всех врагов, который стоят за ним. Может быть выбрано как диапазонное оружие в вашем инвентаре, которое нужно использоваться. ";
				break;
			case 299: output = "Мощная волна пламени жжет всех врагов в пределах большого дипазона вокруг игрока. Может быть выбрано в волшебном меню (Кнопка 3). ";
				break;
			// Case 400 returns the same word as case 43, so identical strings here can come from
			// different bands.
			case 400: output = "Золото";
				break;
			case 401: output = "Опыт";
				break;
			case 402: output = "Уровень";
				break;
			// Both restore labels end in a colon and a space, so any value appended directly after
			// them is already separated from the label.
			case 500: output = "Вост. Жизнь: ";
				break;
			case 501: output = "Вост. Ману: ";
				break;
			// Cases 511 and 512 carry an arrow prefix, while 517 and 518 hold the same verbs
			// without it; the two sets are distinct ids.
			case 510: output = "<<Назад";
				break;
			case 511: output = ">>Купить";
				break;
			case 512: output = ">>Продать";
				break;
			case 513: output = "Тренировка";
				break;
			case 514: output = "Вставить";
				break;
			case 515: output = "Информация";
				break;
			case 516: output = "Одеть";
				break;
			case 517: output = "Купить";
				break;
			case 518: output = "Продать";
				break;
			case 520: output = "Открыто!";
				break;
			case 521: output = "Закрыто";
				break;
			// Cases 550 to 555 are short combat and inventory messages, each a single phrase with
			// no trailing punctuation.
			case 550: output = "Промах";
				break;
			case 551: output = "Неправельные боеприпасы";
				break;
			case 552: output = "Выберите снаряды";
				break;
			case 553: output = "Нет врага";
				break;
			case 554: output = "Инвентарь полон";
				break;
			case 555: output = "Не то оружие";
				break;
			// Cases 600 to 624 are item and skill detail labels; 606 to 609 overlap in meaning
			// with 925 to 927, though not all texts are identical.
			case 600: output = "Урон";
				break;
			case 601: output = "Открывает дверь";
				break;
			case 602: output = "Квестовая вещь";
				break;
			case 603: output = "Когда включено";
				break;
			case 605: output = "Пусто";
				break;
			case 606: output = "Атака";
				break;
			case 607: output = "Защита";
				break;
			case 608: output = "Огневая защита";
				break;
			case 609: output = "protection";
				break;
			// Case 610, a word meaning required, is followed by the five attribute names 611 to
			// 615, then life, mana and upgrade-point labels up to 619.
			case 610: output = "Нужно";
				break;
			case 611: output = "Сила";
				break;
			case 612: output = "Ловкость";
				break;
			case 613: output = "Выносливость";
				break;
			case 614: output = "Интеллект";
				break;
			case 615: output = "Харизма";
				break;
			case 616: output = "Жизнь";
				break;
			case 617: output = "Мана";
				break;
			case 618: output = "ОУ";
				break;
			case 619: output = "Очки Улучшения";
				break;
			case 620: output = "Боевой прием";
				break;
			case 621: output = "Диапазонный";
				break;
			case 622: output = "1 враг";
				break;
			case 623: output = "Зона поражения";
				break;
			case 624: output = "Магический эфект";
				break;
			// Case 630 is a heading for the auto-use choices: 631 means never, 632 to 634 are
			// thresholds of 10, 25 and 50 percent of life, and 635 to 637 the same thresholds for
			// mana.
			case 630: output = "Использовать";
				break;
			case 631: output = "Никогда";
				break;
			case 632: output = "при <10% жизни";
				break;
			case 633: output = "при <25% жизни";
				break;
			case 634: output = "при <50% жизни";
				break;
			case 635: output = "при <10% маны";
				break;
			case 636: output = "при <25% маны";
				break;
			case 637: output = "при <50% маны";
				break;
			// Cases 700 to 707 are main menu entries, with 700 carrying the same arrow prefix
			// style as 511 and 512.
			case 700: output = ">>Опции";
				break;
			case 701: output = "Характер";
				break;
			case 702: output = "Карта местности";
				break;
			case 703: output = "Загрузить";
				break;
			case 704: output = "Сохранить";
				break;
			case 705: output = "Управление";
				break;
			case 706: output = "Выход";
				break;
			case 707: output = "Да";
				break;
			// Cases 710 to 711 are game entries, 715 to 717 the sound heading with on and off, and
			// 720 to 724 five difficulty levels in rising order, headed by 725.
			case 710: output = "Игра";
				break;
			case 711: output = "Новая игра";
				break;
			case 715: output = "Звук";
				break;
			case 716: output = "Вкл";
				break;
			case 717: output = "Выкл";
				break;
			case 720: output = "Легко";
				break;
			case 721: output = "Нормально";
				break;
			case 722: output = "Тяжело";
				break;
			case 723: output = "Кошмар";
				break;
			case 724: output = "Ад";
				break;
			case 725: output = "Сложность";
				break;
			// Case 732 lists the controls by keypad digit: 2, 4, 6 and 8 to move, 5 for the
			// inventory, 3 for magic and 1 to pick a target.
			case 730: output = "Помощь";
				break;
			case 731: output = "Карта Morrowind'a";
				break;
			case 732: output = "Перемещайте вашего героя с помощью джойстика вашего мобильного телефона или с помощью кнопок 2,4,6,8. Клавиша 5 открывает инвентарь, чтобы снабжать и использовать пункты, чтобы получать доступ к опциям игры. Клавиша 3 открывает волшебное меню. Клавиша 1 выбирается неприятеля для борьбы; нажмите 5, чтобы подтвердить выбор. ";
				break;
			case 733: output = "Добро пожаловать в Morrowind. Долгое время все было мирно , но теперь многое изменилось. Злой волшебник Ксарксас открыл портал в ад. Пожарные-демоны пришли через этот портал из ада в наш мир. Только истинный герой может закрыть этот портал... ";
				break;
			case 734: output = "Нажми <5>";
				break;
			// Case 735 heads the speed choices 736 to 739, of which 736 and 738 share the same
			// text.
			case 735: output = "Скорость";
				break;
			case 736: output = "Нормально";
				break;
			case 737: output = "Инвентировано";
				break;
			case 738: output = "Нормально";
				break;
			case 739: output = "Быстро";
				break;
			// Cases 740 and 741 are status lines for waiting and for the hero's death.
			case 740: output = "Ждите...";
				break;
			case 741: output = "Вы мертвы...";
				break;
			// Cases 750 to 757 are short prompts and menu titles, followed after a gap by 797 to
			// 799 for sacrifice, details and selling everything.
			case 750: output = "Ещё...";
				break;
			case 751: output = "Продолжить";
				break;
			case 752: output = "Выбор";
				break;
			case 753: output = "Неправильно";
				break;
			case 754: output = "Правильно";
				break;
			case 755: output = "Пробовать";
				break;
			case 756: output = "Инвентарь";
				break;
			case 757: output = "Магия";
				break;
			case 797: output = "Жертвовать";
				break;
			case 798: output = "Детали";
				break;
			case 799: output = "Продать все";
				break;
			// Skill names 900 to 919 follow the same order as their descriptions 280 to 299.
			case 900: output = "Меч";
				break;
			case 901: output = "Топор";
				break;
			case 902: output = "Кинжал";
				break;
			case 903: output = "Лук";
				break;
			case 904: output = "Могущ. Удар";
				break;
			case 905: output = "Критический удар";
				break;
			case 906: output = "Регенерация";
				break;
			case 907: output = "Манарег.";
				break;
			case 908: output = "Безопастность";
				break;
			case 909: output = "Торговля";
				break;
			case 910: output = "Ярость боя";
				break;
			case 911: output = "Оглушающий удар";
				break;
			case 912: output = "Молитва";
				break;
			case 913: output = "Восст. здоровье";
				break;
			case 914: output = "turn undead";
				break;
			case 915: output = "Огненный кулак";
				break;
			case 916: output = "Огненный удар";
				break;
			case 917: output = "Огненный мяч";
				break;
			case 918: output = "Вспышка огня";
				break;
			case 919: output = "Волна пламени";
				break;
			// Cases 924 and 929 begin with a percent sign, so they read as a suffix placed after a
			// number, as in 25 followed by the vs-undead text.
			case 921: output = "ХП";
				break;
			case 922: output = "МП";
				break;
			case 923: output = "attackrating";
				break;
			case 924: output = "% vs undead";
				break;
			case 925: output = "Защита";
				break;
			case 926: output = "protection";
				break;
			case 927: output = "Огненная защита";
				break;
			case 928: output = "Урон";
				break;
			case 929: output = "% vs Демон";
				break;
			// Item names run 950 to 974; 956 to 960 return empty strings, and 962 and 963 share
			// one text.
			case 950: output = "Зелье здоровья";
				break;
			case 951: output = "Зелье маны";
				break;
			case 952: output = "Ключ";
				break;
			case 953: output = "Стрелы";
				break;
			case 954: output = "Руна";
				break;
			case 955: output = "Энергетическая клетка";
				break;
			case 956: output = "";
				break;
			case 957: output = "";
				break;
			case 958: output = "";
				break;
			case 959: output = "";
				break;
			case 960: output = "";
				break;
			case 961: output = "Т-Камень";
				break;
			case 962: output = "Часть портала";
				break;
			case 963: output = "Часть портала";
				break;
			case 964: output = "Мех";
				break;
			case 965: output = "Коготь";
				break;
			case 966: output = "Яд-железы";
				break;
			case 967: output = "Яд-клыки";
				break;
			case 968: output = "Золотая чаша";
				break;
			case 969: output = "Знак охотника";
				break;
			case 970: output = "Знак орк убийцы";
				break;
			case 971: output = "Ящик хмеля";
				break;
			case 972: output = "Ящик оружия";
				break;
			case 973: output = "Ящик брони";
				break;
			case 974: output = "Силовой модуль";
				break;
			// Default leaves output untouched instead of clearing it, which is what makes an
			// unknown id return the previous result.
			default: break;
		}
		// Returns the field itself, so the value seen by the caller is whatever the last assigning
		// case stored on this instance.
		return output;
	}
}
