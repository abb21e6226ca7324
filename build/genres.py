#!/usr/bin/env python3
"""Writes the plainest resources that the compiled Java files reference (run by hand after a file leaves
pom.xml's <excludes>; not part of the build):  python3 build/genres.py
- layouts: a vertical LinearLayout with each id the class looks up or binds, typed from the code (ButterKnife
  bindings, casts, declared fields), a refresh layout wrapping its list; a layout written by hand (any other
  shape or attribute) is never touched
- groups the code shows and hides hold their views, as build/nesting.txt says (read from the code, one line a layout:
  `layout: group(child child group2(child)) -view`), one under another; a view marked `-` starts hidden (gone): the
  code shows it only after the screen is first shown; a control the code listens to and never fills
  shows the label `label_<id>` (`label_<layout>__<id>` for one layout) of res/values/strings.xml: as its text, as an
  icon's description that a LabelImageView writes beside its placeholder picture, or, for a group that shows no words of the code's, in a
  plain TextView under what it holds (a view's first text, such as activity_geshi2's tv_file_type, is kept the same way)
- colours from their hex names, drawables and mipmaps as shapes (ART: one solid shape, in a colour of its own), strings/dimens/styles/anims minimal
  (a generated string holds its name: give it its real text by hand)
"""
import fnmatch, os, re, struct, zlib
os.chdir(os.environ.get('TD_BASE', os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')))
SRC = 'src/main/java/'
RES = 'src/main/res/'
pom = open('pom.xml', encoding='utf-8').read()
excluded = set(re.findall(r'<exclude>(.*?)</exclude>', pom))
files = []
for dp, dn, fn in os.walk(SRC):
    for f in fn:
        if f.endswith('.java'):
            rel = os.path.join(dp, f)[len(SRC):]
            if rel not in excluded:
                files.append(rel)
src = {f: open(SRC + f, encoding='utf-8').read() for f in files}

def strip_comments(s):
    return re.sub(r'//[^\n]*|/\*.*?\*/', '', s, flags=re.S)

ANDROID_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
IFACE = {'RefreshLayout': 'com.scwang.smart.refresh.layout.SmartRefreshLayout'}

def fqn(t, text, pkg):
    t = t.split('<')[0]
    if t in IFACE:
        return IFACE[t]
    if t == 'View':
        return 'View'
    m = re.search(r'^import\s+([\w.]+\.' + re.escape(t) + r');', text, re.M)
    if m:
        n = m.group(1)
        return n[len('android.widget.'):] if n.startswith(ANDROID_PKGS) and n.count('.') == 2 else n
    if re.search(r'\bclass\s+' + re.escape(t) + r'\b', text):
        return None
    # same package class?
    if os.path.exists(SRC + pkg.replace('.', '/') + '/' + t + '.java'):
        return pkg + '.' + t
    return t  # android.widget / android.view default

APP = '    xmlns:app="http://schemas.android.com/apk/res-auto"\n'
# a tab layout's titles and indicator are white unless the layout says otherwise: on the white screen, blue and grey
TAB_COLOURS = (('app:tl_textSelectColor', '@color/text_color_3076ff'), ('app:tl_textUnselectColor', '@color/text_color_a1a2ab'),
               ('app:tl_indicator_color', '@color/text_color_3076ff'))

def is_generated(path):
    t = open(path, encoding='utf-8').read()
    return re.match(r'<\?xml version="1.0" encoding="utf-8"\?>\n<[\w.]+ xmlns:android="http://schemas.android.com/apk/res/android"\n'
                    r'(' + APP + r')?    android:layout_width="match_parent"\n    android:layout_height="(match_parent|wrap_content)"\n'
                    r'(    android:id="@\+id/\w+"\n)?    android:orientation="vertical">\n\n', t) is not None and \
        set(re.findall(r'android:(\w+)=', t)) <= {'id', 'layout_width', 'layout_height', 'layout_weight', 'orientation',
                                                  'text', 'src', 'contentDescription', 'layout_below', 'visibility',
                                                  'background'} and \
        set(re.findall(r'app:(\w+)=', t)) <= {'layout_constraintTop_toBottomOf'} | set(k[4:] for k, v in TAB_COLOURS) and \
        all(v.startswith('@string/label_') for v in re.findall(r'android:text="([^"]*)"', t)) and \
        all(v == '@drawable/placeholder_check_bg' for v in re.findall(r'android:background="([^"]*)"', t))

def parse_nesting(text):
    """`group(child -child group2(child)) -view` -> {group: [child, child, group2], group2: [child]}, {child, view}"""
    groups, hidden, stack = {}, set(), []
    for tok in re.findall(r'-?\w+\(|-?\w+|\)', text):
        if tok == ')':
            stack.pop()
            continue
        name = tok.strip('-(')
        if tok.startswith('-'):
            hidden.add(name)
        if stack:
            groups[stack[-1]].append(name)
        if tok.endswith('('):
            groups[name] = []
            stack.append(name)
    return groups, hidden

NEST, HIDDEN = {}, {}
for line in open('build/nesting.txt', encoding='utf-8'):
    if ':' in line and not line.startswith('#'):
        lay, spec = line.split(':', 1)
        NEST[lay.strip()], HIDDEN[lay.strip()] = parse_nesting(spec)
LABELS = set(re.findall(r'<string name="(label_\w+)">', open(RES + 'values/strings.xml', encoding='utf-8').read()))

layouts = {}      # layout -> {id: type}
parents = {}      # (layout,id) -> parent type needed
owner = {}        # layout -> class file
rows = set()      # layouts of list rows: their height wraps their content
colors, drawables, mipmaps, strings, dimens, styles, anims = set(), set(), set(), set(), set(), set(), set()

def better(a, b):
    if a is None: return b
    if b is None: return a
    if a == 'View': return b
    return a

for f in files:
    text = src[f]
    body = strip_comments(text)
    pkg = re.search(r'^package\s+([\w.]+);', text, re.M).group(1)
    for kind, s in (('color', colors), ('drawable', drawables), ('mipmap', mipmaps), ('string', strings),
                    ('dimen', dimens), ('style', styles), ('anim', anims)):
        s.update(re.findall(r'(?<![\w.])R\.' + kind + r'\.(\w+)', body))
    lays = re.findall(r'\bR\.layout\.(\w+)', body)
    if not lays and not f.endswith('_ViewBinding.java'):
        continue
    # ViewBinding: its ids go to the target class' main layout
    if f.endswith('_ViewBinding.java'):
        target = f.replace('_ViewBinding.java', '.java').split('$')[0].replace('.java', '') + '.java'
        if target not in src:
            continue
        tb = strip_comments(src[target])
        lays = re.findall(r'\bR\.layout\.(\w+)', tb)
        if not lays:
            continue
    main = lays[0]
    for m in re.finditer(r'(?:setContentView|getImplLayoutId[^{]*\{\s*return|getLayoutResId[^{]*\{\s*return|super)\s*\(?\s*R\.layout\.(\w+)', body):
        main = m.group(1); break
    for l in lays:
        layouts.setdefault(l, {}); owner.setdefault(l, f)
    # a list's rows: an adapter's own layouts, and what a view holder or getView inflates
    if re.search(r'^public class \w+(?:<[^{]*>)?\s+extends\s+[\w.]*Adapter\b', body, re.M):
        rows.update(lays)
    for m in re.finditer(r'(?:onCreateViewHolder|public View getView)\([^)]*\)\s*\{', body):
        rows.update(re.findall(r'R\.layout\.(\w+)', body[m.end():m.end() + 600]))
    # a screen that chooses between content views looks up the same ids in each
    for alt in re.findall(r'setContentView\(\s*R\.layout\.(\w+)', body):
        if layouts[alt] is not layouts[main]:
            layouts[main].update(layouts[alt]); layouts[alt] = layouts[main]
    # variable -> layout for inflated views
    var_layout = []  # (position, variable, layout): the nearest earlier assignment wins
    for m in re.finditer(r'(\w+)\s*=\s*[\w.()]*inflate\(\s*(?:[\w.]+\s*,\s*)?R\.layout\.(\w+)', body):
        var_layout.append((m.start(), m.group(1), m.group(2)))
    def layout_of(var, pos):
        found = None
        for p0, v, l in var_layout:
            if v == var and p0 < pos:
                found = l
        return found
    # declared types of fields/locals
    decl = {}
    for m in re.finditer(r'\b([A-Z]\w*(?:<[^<>;]*>)?)\s+(\w+)\s*[;=,)]', body):
        decl.setdefault(m.group(2), m.group(1))
    # every name of a list declaration: private TextView a, b,\n c;
    for m in re.finditer(r'\b([A-Z]\w*(?:<[^<>;]*>)?)\s+(\w+(?:\s*,\s*\w+)+)\s*;', body):
        for name in re.split(r'\s*,\s*', m.group(2)):
            decl.setdefault(name, m.group(1))
    # ids that a hand-written layout of this class already holds (a holder's row) stay out of its main layout
    hand = set()
    for l in lays:
        if l != main and os.path.exists(RES + 'layout/' + l + '.xml') and not is_generated(RES + 'layout/' + l + '.xml'):
            hand |= set(re.findall(r'android:id="@\+id/(\w+)"', open(RES + 'layout/' + l + '.xml', encoding='utf-8').read()))
    def add(lid, typ, lay=None):
        if lay is None and lid in hand:
            return
        lay = lay or main
        layouts.setdefault(lay, {})
        layouts[lay][lid] = better(layouts[lay].get(lid), typ)
    # ButterKnife generated bindings
    for m in re.finditer(r'findRequiredViewAsType\(\s*\w+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class', body):
        add(m.group(1), fqn(m.group(2), text, pkg))
    for m in re.finditer(r'castView\(\s*\w+,\s*R\.id\.(\w+),\s*"[^"]*",\s*([\w.]+)\.class', body):
        add(m.group(1), fqn(m.group(2), text, pkg))
    for m in re.finditer(r'findRequiredView\(\s*\w+,\s*R\.id\.(\w+)', body):
        add(m.group(1), 'View')
    for m in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:@\w+\s*)*(?:private|public|protected)?\s*([\w.]+)(?:<[^>]*>)?\s+\w+', body):
        add(m.group(1), fqn(m.group(2), text, pkg))
    # findViewById / getView
    for m in re.finditer(r'(?:(\w+)\s*=\s*)?(?:\(\s*([\w.]+)\s*\)\s*)?(?:(\w+)\s*\.\s*)?(?:findViewById|getView|getViewOrNull)\(\s*R\.id\.(\w+)\s*\)', body):
        var, cast, recv, lid = m.groups()
        typ = cast or (decl.get(var) if var else None)
        t = fqn(typ, text, pkg) if typ and typ[0].isupper() and typ not in ('Object',) else 'View'
        lay = layout_of(recv, m.start()) if recv else None
        add(lid, t or 'View', lay)
    # adapter helper setters: the view type follows the setter
    for m in re.finditer(r'\.(setText|setTextColor|setImageResource|setImageDrawable|setImageBitmap|setGone|setVisible|setBackgroundResource|setBackgroundColor|setEnabled)\(\s*R\.id\.(\w+)', body):
        t = {'setText': 'TextView', 'setTextColor': 'TextView', 'setImageResource': 'ImageView',
             'setImageDrawable': 'ImageView', 'setImageBitmap': 'ImageView'}.get(m.group(1), 'View')
        add(m.group(2), t)
    for m in re.finditer(r'addChildClickViewIds\(([^)]*)\)', body):
        for lid in re.findall(r'R\.id\.(\w+)', m.group(1)):
            add(lid, 'View')
    # remaining R.id references in this class (click switches etc.)
    for lid in re.findall(r'\bR\.id\.(\w+)', body):
        if not any(lid in layouts.get(l, {}) for l in lays):
            add(lid, 'View')
    # parent LayoutParams casts: (ConstraintLayout.LayoutParams) x.getLayoutParams()
    for m in re.finditer(r'\(\s*([\w.]+)\.LayoutParams\s*\)\s*(\w+)\.getLayoutParams', body):
        ptype, var = m.groups()
        for lay, ids in layouts.items():
            for lid in ids:
                if re.search(r'\b' + var + r'\s*=\s*[^;]*R\.id\.' + lid + r'\b', body) or \
                        re.search(r'@BindView\(\s*R\.id\.' + lid + r'\s*\)\s*(?:\w+\s+)*[\w.<>]+\s+' + var + r'\b', body):
                    parents[(lay, lid)] = fqn(ptype, text, pkg)

# views the code gives a picture (or a background) of its own, and views it shows selected or not
pictured, selected = set(), set()
names = {}
bodies = [strip_comments(src[f]) for f in files]
for body in bodies:
    for a, b in re.findall(r'\.setImage\w*\(\s*R\.id\.(\w+)|R\.id\.(\w+)\s*\)\s*\)\s*\.setImage', body):
        pictured.add(a or b)
    for m in re.finditer(r'(\w+)\s*=\s*(?:\(\s*[\w.]+\s*\)\s*)?[\w.]*(?:findViewById|getView|findRequiredViewAsType)\(\s*(?:\w+,\s*)?R\.id\.(\w+)', body):
        names.setdefault(m.group(1), set()).add(m.group(2))
    for m in re.finditer(r'@BindView\(\s*R\.id\.(\w+)\s*\)\s*(?:\w+\s+)*?[\w.<>]+\s+(\w+);', body):
        names.setdefault(m.group(2), set()).add(m.group(1))
every = '\n'.join(bodies)
for v, lids in names.items():
    if re.search(r'\b' + v + r'\.(setImage\w*|setBackground\w*)\(|into\(\s*(?:\w+\.)?' + v + r'\s*\)|\w\s*\((?:[^();]*,)?\s*' + v + r'\s*[,)]', every):
        pictured |= lids
    if re.search(r'\b' + v + r'\.setSelected\(', every):
        selected |= lids

CONTAINERS = ('RecyclerView', 'ViewPager', 'WebView', 'ListView', 'GridView', 'FrameLayout', 'SmartRefreshLayout',
              'ViewPager2', 'PreviewView', 'PDFView', 'ConsecutiveScrollerLayout', 'BGARefreshLayout', 'ScrollView',
              'NestedScrollView', 'MZBannerView', 'Banner', 'PhotoView', 'CropImageView', 'MyBGARefreshLayout')

REFRESH = ('SmartRefreshLayout', 'BGARefreshLayout', 'MyBGARefreshLayout')
FOOTER = 'com.scwang.smart.refresh.footer.ClassicsFooter'

def tag_of(typ):
    return 'androidx.recyclerview.widget.RecyclerView' if typ.split('.')[-1] == 'RecyclerView' else typ

GROUPS = ('Layout', 'ViewGroup', 'CardView')
ICONS = ('ImageView', 'ImageButton', 'CircleImageView', 'RoundedImageView')

def view_xml(lid, typ, indent='    ', fill=False, attrs=(), close=True):
    simple = typ.split('.')[-1]
    tag = tag_of(typ)
    # a plain View takes all the height it is offered: a line; a list or page keeps a height of its own, however
    # many views stand above it
    h = 'match_parent' if fill else '1dp' if simple == 'View' else '400dp' if simple in CONTAINERS else 'wrap_content'
    head = ('%s<%s\n%s    android:id="@+id/%s"\n%s    android:layout_width="match_parent"\n%s    android:layout_height="%s"'
            % (indent, tag, indent, lid, indent, indent, h)) if lid else \
        '%s<%s\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content"' % (indent, tag, indent, indent)
    return head + ''.join('\n%s    %s="%s"' % (indent, k, v) for k, v in attrs) + (' />\n' if close else '>\n')

def below(kind, prev):
    """where a group's view stands: under the one before it"""
    if prev is None:
        return []
    return [('app:layout_constraintTop_toBottomOf', '@id/' + prev)] if kind == 'ConstraintLayout' else \
        [('android:layout_below', '@id/' + prev)] if kind == 'RelativeLayout' else []

HEADER = ('<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
          '    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n\n')
written = []
os.makedirs(RES + 'layout', exist_ok=True)
for lay, ids in sorted(layouts.items()):
    path = RES + 'layout/' + lay + '.xml'
    if os.path.exists(path) and not is_generated(path):
        continue
    root = next((i for i in ids if i in (lay, lay + '_layout')), None)
    out = [HEADER.replace('<LinearLayout', '<%s' % ids[root], 1).replace('android:orientation="vertical">', 'android:id="@+id/%s"\n    android:orientation="vertical">' % root)
           if root else HEADER]
    if lay in rows:
        out[0] = out[0].replace('android:layout_height="match_parent"', 'android:layout_height="wrap_content"', 1)
    # a refresh layout wraps its list (through a ConsecutiveScrollerLayout where there is one)
    simple = {lid: (typ or 'View').split('.')[-1] for lid, typ in ids.items()}
    refresh = [lid for lid in ids if simple[lid] in REFRESH]
    scroller = [lid for lid in ids if simple[lid] == 'ConsecutiveScrollerLayout']
    lists = [lid for lid in ids if simple[lid] in ('RecyclerView', 'ListView')]
    nested = {}
    if len(refresh) == 1 and (scroller or len(lists) == 1):
        inner = scroller[0] if scroller else lists[0]
        nested[refresh[0]] = [inner]
        if scroller:
            nested[inner] = lists
    groups = NEST.get(lay, {})
    for g, cs in groups.items():
        for c in [g] + cs:
            if c not in ids:
                print('nesting.txt: %s has no %s' % (lay, c))
    inside = {c for cs in list(nested.values()) + list(groups.values()) for c in cs}
    def element(lid, indent, fill=False, place=()):
        typ = ids[lid] or 'View'
        label = next(('@string/' + n for n in ('label_%s__%s' % (lay, lid), 'label_' + lid) if n in LABELS), None)
        attrs = list(place) + ([('android:visibility', 'gone')] if lid in HIDDEN.get(lay, ()) else [])
        if lid in groups and simple[lid] == 'View':
            typ = 'LinearLayout'
        elif label and simple[lid] == 'View':
            typ = 'TextView'
        kind = typ.split('.')[-1]
        if kind in ('SlidingTabLayout', 'CommonTabLayout'):
            attrs += list(TAB_COLOURS)
        if kind == 'LinearLayout' and lid in groups:
            attrs.append(('android:orientation', 'vertical'))
        group = lid in nested or lid in groups or kind.endswith(GROUPS)
        if label and kind in ICONS:  # an icon: a placeholder picture and the word of what it does
            attrs += [('android:src', '@drawable/placeholder_icon'), ('android:contentDescription', label)]
            typ = 'com.ralredex.translationdog.ui.LabelImageView' if kind == 'ImageView' else typ
        elif label and not group:
            attrs.append(('android:text', label))
        elif kind in ICONS and lid not in pictured:  # an image view the code never gives a picture
            attrs.append(('android:src', '@drawable/placeholder_check' if lid in selected else '@drawable/placeholder_icon'))
        if lid in selected and kind not in ICONS and lid not in pictured:  # a control the code selects shows it
            attrs.append(('android:background', '@drawable/placeholder_check_bg'))
        if not group:
            return view_xml(lid, typ, indent, fill, attrs)
        head = view_xml(lid, typ, indent, fill, attrs, close=False)
        if lid in nested:
            body = ''.join(element(c, indent + '    ', True) for c in nested[lid])
        else:  # one under another
            kids, body, prev = groups.get(lid, []), '', None
            for c in kids:
                if parents.get((lay, c), kind).split('.')[-1] != kind:
                    print('nesting.txt: %s casts %s to a %s' % (lay, c, parents[(lay, c)]))
                body += element(c, indent + '    ', False, below(kind, prev))
                prev = c
            if label:  # a group that shows no words of the code's says what it does, under what it holds
                body += view_xml(None, 'TextView', indent + '    ', attrs=below(kind, prev) + [('android:text', label)])
            elif not kids:
                return view_xml(lid, typ, indent, fill, attrs)
        if simple[lid] == 'SmartRefreshLayout':  # a plain view before the list stands as its header, the classic footer after it
            edge = '%s    <%s\n%s        android:layout_width="match_parent"\n%s        android:layout_height="wrap_content" />\n'
            body = edge % (indent, 'TextView', indent, indent) + body + edge % (indent, FOOTER, indent, indent)
        return head + body + '%s</%s>\n' % (indent, tag_of(typ))
    for lid, typ in sorted(ids.items()):
        if lid == root or lid in inside:
            continue
        p = parents.get((lay, lid))
        if lid in nested or lid in groups or not p or p.split('.')[-1] == 'LinearLayout':
            out.append(element(lid, '    '))
        else:
            ptag = {'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout'}.get(p.split('.')[-1], p)
            out.append('    <%s\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content">\n' % ptag)
            out.append(element(lid, '        '))
            out.append('    </%s>\n' % ptag)
    out.append('</%s>\n' % (ids[root] if root else 'LinearLayout'))
    text = ''.join(out)
    if 'app:' in text:
        text = text.replace('android"\n', 'android"\n' + APP, 1)
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)
        written.append(lay)

# values -----------------------------------------------------------------
def merge_values(fname, kind, names, value_of):
    path = RES + 'values/' + fname
    have = open(path, encoding='utf-8').read() if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    existing = set(re.findall(r'name="(\w+)"', have))
    for d in os.listdir(RES + 'values'):
        existing |= set(re.findall(r'<' + kind + r'\s+name="(\w+)"', open(RES + 'values/' + d, encoding='utf-8').read()))
    add = ''.join(value_of(n) for n in sorted(names - existing))
    if add:
        have = have.replace('</resources>', add + '</resources>')
        open(path, 'w', encoding='utf-8').write(have)

NAMED = {'transparent': '#00000000', 'transBlue': '#3076FF', 'transGreen': '#25C567', 'transRed': '#FD5050'}
def color_value(n):
    m = re.search(r'([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})$', n)
    return '    <color name="%s">%s</color>\n' % (n, NAMED.get(n) or ('#' + m.group(1).upper() if m else '#333333'))
merge_values('colors.xml', 'color', colors, color_value)
merge_values('dimens.xml', 'dimen', dimens, lambda n: '    <dimen name="%s">%sdp</dimen>\n' % (n, n.split('_')[-1]))
merge_values('strings.xml', 'string', strings, lambda n: '    <string name="%s">%s</string>\n' % (n, n))
merge_values('styles.xml', 'style', styles, lambda n: '    <style name="%s" parent="Theme.AppCompat.Light.Dialog" />\n' % n)

# stand-in art: each picture the code names is one solid shape in a colour of its own; a control's states differ,
# a background is light under the code's dark text and dark under its light text; a name that says it is clear stays
# clear, and a colour in the name stays its colour. Glide decodes scan_all_file: a small PNG.
SHAPES = {'icon': ('24dp', '6dp', 'rectangle'), 'round': ('20dp', None, 'oval'), 'small': ('16dp', None, 'oval'),
          'dot': ('8dp', None, 'oval'), 'avatar': ('48dp', None, 'oval'), 'pic': ('120dp', '8dp', 'rectangle'),
          'bg': (None, '8dp', 'rectangle'), 'line': (None, None, 'rectangle')}
ON, OFF = '#3076FF', '#C5C8D2'
ART = [  # names (fnmatch), shape, colour (or one colour for each number the names end in)
    ('add2 sub2 ic_uploading_1', 'icon', '#25C567'), ('add1 sub1 ic_uploading_0', 'icon', OFF),
    ('bg_blue_selected bg_blue_selected3', 'bg', '#A9C6FF'), ('bg_blue_unselected bg_puregray_1 shape_6_gray', 'bg', '#EEF0F5'),
    ('bg_changeblue3', 'line', ON), ('bg_changeblue4', 'line', '#DCE8FF'),
    ('chongzhi_item2_icon2 ps_demo_permission_desc_bg', 'bg', '#FFF0DC'), ('chongzhi_item2_icon4', 'bg', '#FFE4E4'),
    ('chongzhi_vip_button', 'bg', '#5F3304'), ('shape_chongzhi_tips shape_6_red', 'bg', '#FD5050'),
    ('shape_chongzhi_new_user_tips member_title_vip1 *_card_vip *_card_bg_vip ic_activity_home_bg_vip', 'bg', '#FFE6C7'),
    ('member_title3 *_card_normal *_card_bg ic_activity_home_bg_normal shape_4_mission1 shape_border_white4', 'bg', '#DCE8FF'),
    ('member_title shape_4_mission2 simple2_tv_bg', 'bg', ON), ('member_title_vip', 'bg', '#D59851'),
    ('shape_4_mission3 shape_border_white3 simple2_tv_bg1 shape_sign_button2', 'bg', '#F4F5FA'),
    ('shape_sign_selected', 'bg', '#D6F5E3'),
    ('shopmall_right*', 'bg', ['', '#DCE8FF', '#FFE6C7', '#D6F5E3', '#F6DDF2', '#FFE4E4']),
    ('pdf2_download1', 'pic', '#FD5050'), ('pdf2_download', 'pic', '#FFE4E4'),
    ('word2_download1', 'pic', ON), ('word2_download', 'pic', '#DCE8FF'),
    ('excel2_download1', 'pic', '#25C567'), ('excel2_download', 'pic', '#D6F5E3'),
    ('ppt2_download1', 'pic', '#FF7A2E'), ('ppt2_download', 'pic', '#FFE3D3'),
    ('cad2_download1', 'pic', '#8E6CEF'), ('cad2_download', 'pic', '#E6DEFF'),
    ('email2_download1', 'pic', '#C44FB5'), ('email2_download', 'pic', '#F6DDF2'), ('html2_download1', 'pic', '#FF9F2E'),
    ('*_pdf2_download1', 'pic', '#0E8A7E'), ('*_pdf2_download', 'pic', '#D2F1EE'),
    ('geshi_word ic_file_type_word', 'icon', ON), ('geshi_excel ic_file_type_excel', 'icon', '#25C567'),
    ('geshi_ppt ic_file_type_ppt', 'icon', '#FF7A2E'), ('geshi_pdf ic_file_type_pdf', 'icon', '#FD5050'),
    ('geshi_txt ic_file_type_txt', 'icon', '#7C7E86'), ('geshi_ofd ic_file_type_ofd', 'icon', '#B8860B'),
    ('geshi_hwp ic_file_type_hwp', 'icon', '#1FB5C4'), ('ic_file_type_cad', 'icon', '#8E6CEF'),
    ('ic_file_type_email', 'icon', '#C44FB5'), ('ic_file_type_html', 'icon', '#FF9F2E'),
    ('ic_file_type_img', 'icon', '#2EB8A0'), ('ic_file_type_rtf', 'icon', '#5B6EAE'), ('ic_file_type_unknow', 'icon', '#A1A2AB'),
    ('ico_qq', 'round', '#12B7F5'), ('ico_qq_normal', 'round', '#CFF0FD'), ('ico_wechat', 'round', '#25C567'),
    ('ico_wechat_normal', 'round', '#D6F5E3'), ('ico_weibo', 'round', '#FD5050'), ('ico_weibo_normal', 'round', '#FFE4E4'),
    ('icon_check_black *_circle_select ic_radio_button_select ship_checked tab_*_selected', 'round', ON), ('ic_banner_sec', 'dot', ON),
    ('icon_check_black1 *_circle_unselect ic_radio_button_unselect ship_unchecked tab_*_unselected', 'round', OFF), ('ic_banner_unsec', 'dot', OFF),
    ('language_blue', 'small', ON), ('language_black', 'small', '#4F4F53'),
    ('lan webtransswitch', 'icon', ON), ('lan2 webtransswitch2', 'icon', '#FF9F2E'),
    ('vip_icon chongzhi_vip ic_fragment_mine_user_type_vip ic_confirm_order_vip_icon', 'icon', '#D59851'),
    ('bg_transwhite_1 chongzhi_normal ic_fragment_mine_user_type_normal', 'icon', '#A1A2AB'),
    ('ic_confirm_order_combination_icon', 'icon', '#8E6CEF'),
    ('yidong_collection_true focus_focusing', 'icon', '#FFC107'), ('yidong_collection_false', 'icon', OFF),
    ('headicon', 'avatar', '#C9D8FF'), ('loading_banner loadingpic', 'pic', '#E3E5EC'), ('load_fail_banner', 'pic', '#FFE4E4'),
    ('ic_dialog file_trans_explain', 'pic', '#DCE8FF'), ('ic_top_up_activity_bg', 'pic', '#FFE6C7'),
    ('ic_top_up_activity_bg_1', 'pic', '#FFE4E4'),
    ('logo_wechat_jd ic_share_wechat', 'icon', '#25C567'), ('logo_wechatmoments_jd ic_share_moments', 'icon', '#8BC34A'),
    ('logo_qq_jd ic_share_qq', 'icon', '#12B7F5'), ('logo_qzone_jd', 'icon', '#FFC107'),
    ('logo_sinaweibo_jd ic_share_weibo', 'icon', '#FD5050'), ('logo_more_jd ic_share_copy', 'icon', '#7C7E86'),
    ('downloadpic ic_share_download app_icon', 'icon', ON),
    ('ic_activity_score_detail_right_return', 'small', '#3C4E77'), ('ic_activity_score_detail_right_return_vip', 'small', '#6F3D05'),
    ('item_coupon_list_status_1', 'icon', '#FF9F2E'), ('item_coupon_list_status_2', 'icon', '#A1A2AB'),
    ('ic_return_black', 'icon', '#4F4F53'), ('ic_return_white', 'icon', '#BFC4D1'),
    ('ic_fragment_function_photo_translation', 'icon', '#FF9F2E'), ('ic_fragment_function_format_conversion', 'icon', '#25C567'),
    ('ic_fragment_function_website_translation', 'icon', ON),
    ('ic_fragment_mine_vip_privilege_* ic_framgent_mine_function_* ic_framgent_mine_main_function_*', 'icon',
     ['', '#3076FF', '#25C567', '#FF9F2E', '#8E6CEF', '#FD5050', '#1FB5C4', '#D59851', '#5B6EAE']),
    ('placeholder_icon', 'icon', '#7C8AB8'),
    ('selector_bg_point', 'line', ('state_enabled', ON, OFF)), ('placeholder_check', 'round', ('state_selected', ON, OFF)),
    ('placeholder_check_bg', 'bg', ('state_selected', '#A9C6FF', '#F4F5FA')),
]
ART_GLIDE = {'scan_all_file': (64, 0xDC, 0xE8, 0xFF)}

def art(n):
    for pats, kind, colour in ART:
        if any(fnmatch.fnmatchcase(n, p) for p in pats.split()):
            return kind, colour[int(re.search(r'(\d+)$', n).group(1))] if isinstance(colour, list) else colour
    return None

def shape_xml(kind, colour, indent='', ns=' xmlns:android="http://schemas.android.com/apk/res/android"'):
    size, corners, form = SHAPES[kind]
    x = '%s<shape%s android:shape="%s">\n%s    <solid android:color="%s" />\n' % (indent, ns, form, indent, colour)
    x += '%s    <corners android:radius="%s" />\n' % (indent, corners) if corners else ''
    x += '%s    <size android:width="%s" android:height="%s" />\n' % (indent, size, size) if size else ''
    return x + indent + '</shape>\n'

def art_xml(kind, colour):
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    if isinstance(colour, tuple):  # a state, on and off
        state, on, off = colour
        return head + ('<selector xmlns:android="http://schemas.android.com/apk/res/android">\n    <item android:%s="true">\n%s'
                       '    </item>\n    <item>\n%s    </item>\n</selector>\n'
                       % (state, shape_xml(kind, on, '        ', ''), shape_xml(kind, off, '        ', '')))
    return head + shape_xml(kind, colour)

def png(side, r, g, b):
    raw = (b'\x00' + bytes((r, g, b, 255)) * side) * side
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', side, side, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))

def blank(path):
    return not os.path.exists(path) or os.path.getsize(path) == 68 or '#00000000' in open(path, 'rb').read().decode('utf-8', 'replace')

for kind_dir, names in (('drawable', drawables | {'placeholder_icon', 'placeholder_check', 'placeholder_check_bg'}), ('mipmap', mipmaps)):
    os.makedirs(RES + kind_dir, exist_ok=True)
    for n in sorted(names):
        base = RES + kind_dir + '/' + n
        if n in ART_GLIDE:
            if blank(base + '.png'):
                open(base + '.png', 'wb').write(png(*ART_GLIDE[n]))
            continue
        a = art(n)
        if a and blank(base + '.xml') and blank(base + '.png'):
            if os.path.exists(base + '.png'):
                os.remove(base + '.png')
            open(base + '.xml', 'w').write(art_xml(*a))
        elif not os.path.exists(base + '.xml') and not os.path.exists(base + '.png'):
            # a shape of the colour that its name gives, or a clear one
            m = re.search(r'([0-9a-fA-F]{8}|[0-9a-fA-F]{6})', n.split('radius_')[-1]) if 'radius' in n or n.startswith('bg_') else None
            r = re.search(r'radius_(\d+)dp', n)
            shape = '<?xml version="1.0" encoding="utf-8"?>\n<shape xmlns:android="http://schemas.android.com/apk/res/android">\n'
            shape += '    <solid android:color="%s" />\n' % ('#' + m.group(1) if m else '#00000000')
            if r:
                shape += '    <corners android:radius="%sdp" />\n' % r.group(1)
            open(base + '.xml', 'w').write(shape + '</shape>\n')
os.makedirs(RES + 'anim', exist_ok=True) if anims else None
for n in anims:
    path = RES + 'anim/' + n + '.xml'
    if not os.path.exists(path):
        open(path, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<rotate xmlns:android="http://schemas.android.com/apk/res/android"\n'
                              '    android:duration="1000" android:fromDegrees="0" android:toDegrees="360"\n'
                              '    android:pivotX="50%" android:pivotY="50%" android:repeatCount="-1" />\n')
print('layouts written:', len(written), written[:20])
